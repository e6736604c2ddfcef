package vet.inpulse.core.android;

public final class R {

    private R() {
    }

    public static final class raw {

        /**
         * R.raw.todo
         */
        public static final int todo = 2131886099;

        private raw() { }

    }
}
