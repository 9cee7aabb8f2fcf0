/*
 * Two singleton marker classes implementing EmptyState, each with value-style equals, hashCode and
 * toString, so either marker can be compared, hashed or printed like a data value.
 */
package app.util2;

public interface EmptyState {

    final class EmptyOrError implements EmptyState {

        public final static EmptyOrError INSTANCE = new EmptyOrError();

        /**
         * The private constructor leaves INSTANCE as the only object, so == and equals give the
         * same answer.
         */
        private EmptyOrError() {

        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (!(object instanceof EmptyOrError)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Fixed value, consistent with equals treating every instance as equal.
            return 1528398815;
        }

        public String toString() {
            return "EmptyOrError";
        }
    }

    final class NotEmpty implements EmptyState {

        public final static NotEmpty INSTANCE = new NotEmpty();

        private NotEmpty() {

        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (!(object instanceof NotEmpty)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 1495030209;
        }

        public String toString() {
            return "NotEmpty";
        }
    }

}
