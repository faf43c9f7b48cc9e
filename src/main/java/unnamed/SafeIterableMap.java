/*
 * Insertion-ordered key/value store built on a doubly linked list whose iterators keep working
 * while entries are removed. Lookups scan from the head with equals, and appends go to the tail.
 * Every iterator handed out is registered in a weak-keyed map, so remove can tell each one about a
 * node before unlinking it. Ascending and descending iterators fix their end node when created and
 * so skip later additions, while IteratorWithAdditions reads links live and visits entries
 * appended during iteration.
 */
package unnamed;

import android.support.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * LinkedList, which pretends to be a map and supports modifications during iterations.
 * It is NOT thread safe.
 *
 * @param <K> Key type
 * @param <V> Value type
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

	/**
	 * Entries are immutable because setValue throws; equals compares key and value with equals, so
	 * a null key or value throws a NullPointerException there.
	 */
	@SuppressWarnings("WeakerAccess")
	static class Node<K,V> implements Map.Entry<K,V> {
		final K key;
		final V mValue;
		Node<K,V> next;
		Node<K,V> prev;

		Node(K key, V value) {
			this.key = key;
            mValue = value;
		}

		@Override
		public K getKey() {
			return key;
		}

		@Override
		public V getValue() {
			return mValue;
		}


		@Override
		public V setValue(V value) {
			throw new UnsupportedOperationException("An entry modification is not supported");
		}

		@SuppressWarnings("SimplifiableIfStatement")
		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof Node)) {
				return false;
			}
			Node entry = (Node) obj;
			return key.equals(entry.key) && mValue.equals(entry.mValue);
		}

		@Override
		public String toString() {
			return key + "=" + mValue;
		}
	}

	interface SupportRemove<K, V> {
		void onNodeRemoved(Node<K,V> node);
	}

	private Node<K, V> head;
	private Node<K, V> tail;

	/**
	 * WeakHashMap is used to emulate set (there is no WeakSet)
	 */
	private WeakHashMap<SupportRemove<K, V>, Boolean> iterators = new WeakHashMap<>();
	private int mSize = 0;

	/**
	 * Linear scan from head; returns null when the key is absent or the map is empty, and a null k
	 * never matches.
	 */
	protected Node<K, V> get(K k) {
		Node<K, V> node = head;
		while (node != null) {
			if (node.key.equals(k)) {
				break;
			}
			node = node.next;
		}
		return node;
	}

	/**
	 * Does not check for an existing key, so a caller must look the key up first, as putIfAbsent
	 * does, or a duplicate is appended.
	 */
	protected Node<K,V> append(K key, V value) {
		Node<K, V> newNode = new Node<K, V>(key, value);
		mSize++;
		if (tail == null) {
			head = newNode;
			tail = head;
			return newNode;
		}

		tail.next = newNode;
		newNode.prev = tail;
		tail = newNode;
		return newNode;
	}

	/**
	 * Keeps the existing value rather than replacing it; a null return means either an append
	 * happened or the stored value was null.
	 */
	public V putIfAbsent(K key, V v) {
		Node<K, V> current = get(key);
		if (current != null) {
			return current.mValue;
		}
		append(key, v);
		return null;
	}

	public V remove(K key) {
		Node<K, V> toRemove = get(key);
		if (toRemove == null) {
			return null;
		}
		mSize--;
		// Iterators are told before the node is unlinked because they step off it using its prev
		// and next links, which are cleared below.
		if (!iterators.isEmpty()) {
			for (SupportRemove<K, V> iter : iterators.keySet()) {
				iter.onNodeRemoved(toRemove);
			}
		}

		if (toRemove.prev != null) {
			toRemove.prev.next = toRemove.next;
		} else {
			head = toRemove.next;
		}

		if (toRemove.next != null) {
			toRemove.next.prev = toRemove.prev;
		} else {
			tail = toRemove.prev;
		}
		toRemove.next = null;
		toRemove.prev = null;
		return toRemove.mValue;
	}

	public int size() {
		return mSize;
	}

	@Override
	public Iterator<Map.Entry<K, V>> iterator() {
		// The false value is unused; the map only serves as a weak set, so an iterator its caller
		// drops is released without being unregistered.
		AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
		iterators.put(iterator, false);
		return iterator;
	}

	public Iterator<Map.Entry<K, V>> descendingIterator() {
		DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
		iterators.put(iterator, false);
		return iterator;
	}

	/**
	 * @return an iterator with additions.
	 */
	public IteratorWithAdditions iteratorWithAdditions() {
		IteratorWithAdditions iterator = new IteratorWithAdditions();
		iterators.put(iterator, false);
		return iterator;
	}

	public Map.Entry<K, V> eldest() {
		return head;
	}

	public Map.Entry<K, V> newest() {
		return tail;
	}


	@SuppressWarnings("SimplifiableIfStatement")
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof SafeIterableMap)) {
			return false;
		}
		SafeIterableMap map = (SafeIterableMap) obj;
		// Sizes are compared first, then Node.equals is applied pairwise in insertion order, so
		// the same entries in a different order are not equal.
		if (size() != map.size()) {
			return false;
		}
		Iterator<Map.Entry<K, V>> iterator1 = iterator();
		Iterator iterator2 = map.iterator();
		while (iterator1.hasNext() && iterator2.hasNext()) {
			Map.Entry<K, V> next1 = iterator1.next();
			Object next2 = iterator2.next();
			if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
				return false;
			}
		}
		return !iterator1.hasNext() && !iterator2.hasNext();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		Iterator<Map.Entry<K, V>> iterator = iterator();
		while (iterator.hasNext()) {
			builder.append(iterator.next().toString());
			if (iterator.hasNext()) {
				builder.append(", ");
			}
		}
		builder.append("]");
		return builder.toString();
	}

	static abstract class SupportIterator<K, V> implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
		Node<K,V> endNode;
		Node<K,V> nextNode;

		SupportIterator(Node<K,V> start, Node<K,V> expectedEnd) {
			this.endNode = expectedEnd;
			nextNode = start;
		}

		abstract Node<K,V> nextOf(Node<K,V> node);

		abstract Node<K,V> prevOf(Node<K,V> node);

		/**
		 * Stops at endNode, which is fixed at creation, so nodes appended later are never reached;
		 * endNode is null for an empty map or after both cursors were cleared.
		 */
		private Node<K,V> computeNext() {
			if (nextNode == endNode || endNode == null) {
				return null;
			}
			return nextOf(nextNode);
		}

		/**
		 * Example with A, B, C, ascending, nextNode B and endNode C: removing B moves nextNode to
		 * C through B's still-linked next; removing C instead moves endNode back to B, so B
		 * becomes the last entry returned. If the removed node is both cursor and end, both are
		 * cleared and hasNext turns false.
		 */
		@Override
		public void onNodeRemoved(Node<K,V> node) {
			if (endNode == node && node == nextNode) {
				nextNode = null;
				endNode = null;
			}
			if (endNode == node) {
				endNode = prevOf(endNode);
			}
			if (nextNode == node) {
				nextNode = computeNext();
			}
		}

		@Override
		public boolean hasNext() {
			return nextNode != null;
		}

		@Override
		public Map.Entry<K, V> next() {
			Node<K,V> result = nextNode;
			nextNode = computeNext();
			return result;
		}
	}

	static class AscendingIterator<K, V> extends SupportIterator<K, V> {

		AscendingIterator(Node<K,V> start, Node<K,V> expectedEnd) {
			super(start, expectedEnd);
		}

		@Override
		Node<K,V> nextOf(Node<K,V> node) {
			return node.next;
		}

		@Override
		Node<K,V> prevOf(Node<K,V> node) {
			return node.prev;
		}
	}

	static class DescendingIterator<K, V> extends SupportIterator<K, V> {

		DescendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
			super(start, expectedEnd);
		}

		@Override
		Node<K,V> nextOf(Node<K,V> node) {
			return node.prev;
		}

		@Override
		Node<K,V> prevOf(Node<K,V> node) {
			return node.next;
		}
	}

	/**
	 * Reads head and next links on each call instead of using a fixed end, so entries appended
	 * during iteration are visited; atStart means nothing has been returned yet.
	 */
	public class IteratorWithAdditions implements Iterator<Map.Entry<K, V>>, SupportRemove<K, V> {
		private Node<K,V> current;
		private boolean atStart;

		private IteratorWithAdditions() {
			atStart = true;
		}

		/**
		 * Steps back to the previous node so the following next() continues from it; if the head
		 * itself was removed, atStart is set again and next() returns the new head.
		 */
		@Override
		public void onNodeRemoved(Node<K,V> node) {
			if (node == current) {
				current = current.prev;
				atStart = current == null;
			}
		}

		@Override
		public boolean hasNext() {
			if (atStart) {
				return head != null;
			}
			return current != null && current.next != null;
		}

		@Override
		public Map.Entry<K, V> next() {
			if (atStart) {
				atStart = false;
				current = head;
			} else {
				current = current != null ? current.next : null;
			}
			return current;
		}
	}

}
