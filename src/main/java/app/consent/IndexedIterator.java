/*
 * Two-way iterator over the indices 0 to size, where position is the index that next reads;
 * subclasses provide only elementAt.
 */
package app.consent;

import java.util.NoSuchElementException;

abstract class IndexedIterator extends IteratorBase {
   private final int size;
   private int position;

   protected IndexedIterator(int size, int position) {
      Preconditions.checkPositionIndex(position, size, "index");

      this.size = size;
      this.position = position;
   }

   protected abstract Object elementAt(int i);

   public final boolean hasNext() {
      return position < size;
   }

   public final Object next() {
      if(!this.hasNext()) {
         throw new NoSuchElementException();
      } else {
         // For size 2 starting at 0, next gives elementAt(0) and moves to 1; previous then gives
         // elementAt(0) again and moves back to 0.
         return elementAt(position++);
      }
   }

   public final int nextIndex() {
      return position;
   }

   public final boolean hasPrevious() {
      return position > 0;
   }

   public final Object previous() {
      if(!this.hasPrevious()) {
         throw new NoSuchElementException();
      } else {
         return this.elementAt(--position);
      }
   }

   public final int previousIndex() {
      // Equals -1 when position is 0.
      return position - 1;
   }
}
