#!/usr/bin/perl
# aapt-res.pl <res dir>: rewrites in place what the AAR resources (made for aapt2) hold that Debian's aapt
# (aapt1) can't read: <macro> (its value is put where it is used), <id>, percentages in <dimen>, formats on
# android: attributes in styleables, and forward references to ids in layouts.
use strict; use warnings;
my @files = glob(shift . '/*/*.xml');
my %macro;
sub slurp { open my $h, '<', $_[0] or die "$_[0]: $!"; local $/; <$h> }
for (@files) { my $s = slurp($_); $macro{$1} = $2 while $s =~ m{<macro name="([^"]+)">(.*?)</macro>}gs }
for my $f (@files) {
  my $s = slurp($f); my $o = $s;
  $s =~ s{\s*<macro name="[^"]+">.*?</macro>}{}gs;
  1 while $s =~ s{\@macro/([\w.]+)}{$macro{$1} // die "$f: macro $1"}ge;
  $s =~ s{<id name=}{<item type="id" name=}g;
  $s =~ s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
  $s =~ s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
  $s =~ s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;
  $s =~ s{="\@id/}{="\@+id/}g if $f =~ m{/layout[^/]*/};
  next if $s eq $o;
  open my $h, '>', $f or die "$f: $!"; print $h $s; close $h;
}
