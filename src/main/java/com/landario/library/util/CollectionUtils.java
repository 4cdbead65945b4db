package com.landario.library.util;

import java.util.List;

public class CollectionUtils {

	/**
	 * The empty parameter-type array makes getConstructor look up the no-argument constructor.
	 */
	static final Class<?>[] NO_ARG_TYPES = new Class<?>[0];
	
	/**
	 * Resizes the list to the specified size
	 * 
	 * @param list
	 *            - the list to resize
	 * @param size
	 *            - the size to resize the list to
	 * @param clazz
	 *            - the class of the default object to add in case we need to
	 *            resize the collection to a size greater than its current size.
	 * @return the same list, resized to the specified length
	 */
	public static <T> List<T> resizeList(List<T> list, int size, Class<T> clazz) {
		// Shrinks by removing from the end and grows by appending new instances of clazz. The list
		// must be modifiable, and clazz must have a public no-arg constructor or a
		// RuntimeException is thrown.
		int oldSize = list.size();
		int diff = Math.abs(oldSize - size);
		if (oldSize > size) {
			for (int i = 1; i <= diff; i++) {
				list.remove(oldSize - i);
			}
		} else if (oldSize < size) {
			for (int i = 0; i < diff; i++) {
				try {
					list.add(clazz.getConstructor(NO_ARG_TYPES).newInstance());
				} catch (Exception e) {
					throw new RuntimeException("Could not inflate class ", e);
				}
			}
		}
		return list;
	}
}
