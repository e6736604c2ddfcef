#!/usr/bin/perl
# r.pl <gen dir> <app R.txt> <package>=<library R.txt> ...: writes the R class of each library package with the
# symbols that its R.txt lists and the app's values (as Gradle does), so that the library classes find theirs.
use strict; use warnings;
my ($gen, $app) = splice @ARGV, 0, 2;
my %val;
open my $h, '<', $app or die "$app: $!";
while (<$h>) { $val{"$1 $2"} = $3 if /^int(?:\[\])? (\w+) (\w+) (.*)$/ }
for (@ARGV) {
  my ($pkg, $txt) = split /=/;
  open my $l, '<', $txt or die "$txt: $!";
  my (%by, %seen);
  while (<$l>) { push @{$by{$1}}, $2 if /^int(?:\[\])? (\w+) (\w+) / && exists $val{"$1 $2"} && !$seen{"$1 $2"}++ }
  (my $dir = "$gen/$pkg") =~ s{\.}{/}g;
  system('mkdir', '-p', $dir) == 0 or die;
  open my $o, '>', "$dir/R.java" or die "$dir: $!";
  print $o "package $pkg;\n\npublic final class R {\n";
  for my $t (sort keys %by) {
    print $o "  public static final class $t {\n";
    for my $n (@{$by{$t}}) { my $v = $val{"$t $n"}; printf $o "    public static final int%s %s = %s;\n", $v =~ /^\{/ ? '[]' : '', $n, $v }
    print $o "  }\n";
  }
  print $o "}\n";
}
