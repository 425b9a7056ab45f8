/*
 * Keeps unique, non-null objects in insertion order and lets callers change the list while
 * iterators are open. While an iteration is open, a removal turns the slot into null instead of
 * shifting later items, so open iterators keep valid indices. Each iterator raises a shared depth
 * counter when created and lowers it once when it finds no more items. When the depth returns to
 * zero, the nulled slots are compacted away. Depth drops only when an iterator runs out, so
 * removals stay deferred while any iterator is partway through.
 */
package collections.deferred;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

// Deferred-removal list. Allows to
// 1. remove during iteration without 'collection modifications' problems
// 2. keep element position after removal
// 3. forbids to add duplicates
public class DeferredRemovalList implements Iterable {
    /**
     * Removed slots hold null during iteration, so the length can exceed the number of live items.
     */
    private final List items = new ArrayList();
    private int size;
    /**
     * Iterators created but not yet run to their end; removals are deferred while this is above
     * zero.
     */
    private int iterationDepth;
    /**
     * Set when a slot was nulled instead of removed, so endIteration knows whether compaction is
     * needed.
     */
    private boolean hasPendingRemovals;

    private Object itemAt(int index)
    {
        return items.get(index);
    }

    private int count() {
        return items.size();
    }

    private void beginIteration()
    {
        iterationDepth++;
    }

    private void endIteration()
    {
        --iterationDepth;
        // With nested iterators, the inner one finishing moves the depth from 2 to 1 and returns
        // here without compacting.
        if (iterationDepth > 0 || !hasPendingRemovals)
        {
            return;
        }
        hasPendingRemovals = false;
        compact();
    }

    private void compact()
    {
        // Walks backwards so that removing an index does not shift the lower indices still to be
        // checked.
        int index = items.size() - 1;
        while (index >= 0)
        {
            if (items.get(index) == null)
            {
                items.remove(index);
            }
            index--;
        }
    }

    public void clear()
    {
        size = 0;
        if (iterationDepth == 0)
        {
            items.clear();
        }
        else
        {
            int count = items.size();
            // Only set when there were slots to null; clearing an empty list leaves nothing to
            // compact.
            hasPendingRemovals |= count != 0;
            int index = 0;
            while (index < count)
            {
                items.set(index, null);
                index++;
            }
        }
    }

    public boolean add(Object item)
    {
        // Null is refused because null marks a removed slot. After a deferred removal the old slot
        // is null, so re-adding the item appends it at the end, beyond an open iterator's end
        // index.
        if (item == null || items.contains(item))
        {
            return false;
        }

        items.add(item);
        size++;
        return true;
    }

    public boolean remove(Object item)
    {
        if (item == null)
        {
            return false;
        }

        int index = items.indexOf(item);
        if (index == -1)
        {
            return false;
        }

        // Outside iteration the item is removed and later items shift; inside, the slot is nulled
        // so indices held by open iterators stay valid.
        if (iterationDepth == 0)
        {
            items.remove(index);
        }
        else
        {
            hasPendingRemovals = true;
            items.set(index, null);
        }
        size--;
        return true;
    }

    @Override
    public Iterator iterator()
    {
        return new ItemIterator();
    }

    private class ItemIterator implements Iterator
    {
        /**
         * Both hasNext and next can find the end, so this flag makes sure the depth is lowered
         * only once per iterator.
         */
        private boolean released;
        /**
         * Fixed at creation, so items added during iteration are not visited by this iterator.
         */
        private int endIndex;
        private int cursor;

        private void release()
        {
            if (!released)
            {
                released = true;
                endIteration();
            }
        }

        private ItemIterator()
        {
            beginIteration();
            endIndex = count();
        }

        @Override
        public boolean hasNext()
        {
            // Scans ahead on a local index without moving the cursor; next repeats the same skip.
            int index = cursor;
            while (index < endIndex && itemAt(index) == null)
            {
                index++;
            }
            if (index < endIndex)
            {
                return true;
            }
            release();
            return false;
        }

        @Override
        public Object next()
        {
            // Skips nulled slots, e.g. with [a, null, c] and cursor 1 it returns c and leaves the
            // cursor at 3.
            while (cursor < endIndex && itemAt(cursor) == null)
            {
                cursor = cursor + 1;
            }
            if (cursor >= endIndex)
            {
                release();
                throw new NoSuchElementException();
            }
            int i = cursor;
            cursor = cursor + 1;
            return itemAt(i);
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }
    }
}
