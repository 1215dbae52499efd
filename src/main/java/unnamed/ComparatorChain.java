/*
 * Compares through an optional delegate. With no delegate every pair ties and returns 0; otherwise
 * the delegate decides. Adding comparators forms a chain: the first becomes the delegate, and
 * later ones are passed down while each delegate is itself a ComparatorChain. The equals methods
 * keep Object identity.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSAbstractUserComparator;

public abstract class ComparatorChain implements Comparator, RSAbstractUserComparator {

    /**
     * Null means every comparison returns 0. When it holds a plain Comparator rather than a
     * ComparatorChain, it cannot be extended further.
     */
    Comparator delegate;

    protected ComparatorChain() {
    }

    /**
     * Fills the first empty link in the chain. If chain A has no delegate, adding chain B makes B
     * its delegate, and adding C afterwards gives C to B. When the delegate is a plain Comparator,
     * the argument is dropped without error.
     */
    final void appendComparator(Comparator comparator, int guard) {
        try {
            if(this.delegate == null) {
                if(guard <= -76676619) {
                    throw new IllegalStateException();
                }

                this.delegate = comparator;
            } else if(this.delegate instanceof ComparatorChain) {
                if(guard <= -76676619) {
                    throw new IllegalStateException();
                }

                ((ComparatorChain) this.delegate).appendComparator(comparator, 1713221251);
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "su.av(" + ')');
        }
    }

    /**
     * Returns 0 when no delegate is set, so the ordering is neutral until a comparator is added.
     */
    protected final int compareItems(DrawingUtils left, DrawingUtils right, byte b) {
        try {
            if(this.delegate == null) {
                if(b != 32) {
                    throw new IllegalStateException();
                }

                return 0;
            } else {
                return this.delegate.compare(left, right);
            }
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "su.au(" + ')');
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            return super.equals(o);
        } catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "su.equals(" + ')');
        }
    }

    /**
     * Forwards to the delegate, or returns 0 when there is none.
     */
    protected final int compareOrZero(DrawingUtils a, DrawingUtils b) {
        return this.delegate == null ? 0 : this.delegate.compare(a, b);
    }

    public boolean equalsIdentity(Object o) {
        return super.equals(o);
    }

    /**
     * Same chaining rule as appendComparator, including dropping the argument when the delegate is
     * not a ComparatorChain.
     */
    final void setComparator(Comparator comparator) {
        if(this.delegate == null) {
            this.delegate = comparator;
        } else if(this.delegate instanceof ComparatorChain) {
            ((ComparatorChain) this.delegate).appendComparator(comparator, 1352645099);
        }

    }

    /**
     * Same as compareOrZero.
     */
    protected final int compareOrZeroAlt(DrawingUtils a, DrawingUtils b) {
        return this.delegate == null ? 0 : this.delegate.compare(a, b);
    }

    public boolean equalsIdentityAlt(Object o) {
        return super.equals(o);
    }

    /**
     * Same as compareOrZero.
     */
    protected final int compareOrZeroLast(DrawingUtils a, DrawingUtils b) {
        return this.delegate == null ? 0 : this.delegate.compare(a, b);
    }
}
