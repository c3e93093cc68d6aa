/*
 * Scans a JSON file byte by byte without building a tree, cutting out each object that sits one
 * level under the root. Each cut-out object goes to the predicate and, if it matches, to onItem as
 * a UTF-8 string. The state is a few counters and flags: brace and bracket depth, whether the
 * cursor is inside a string or after a backslash, and whether an item is being copied into a
 * bounded buffer. The owner's isActive result is polled, so a cancelled scan stops early and
 * reports itself incomplete.
 */
package com.zenvaria.tv.data.repository;

import functions.Action;
import text.CharUtils;

import java.io.FileInputStream;
import java.io.IOException;

public final class JsonObjectStreamParser {
	public static final int $stable = 0;
	private static final int BUFFER_SIZE = 65536;
	private static final long CANCELLATION_CHECK_BYTES = 262144;
	private static final int MAX_ITEM_BYTES = 2097152;
	public static final JsonObjectStreamParser INSTANCE = new JsonObjectStreamParser();

	// Streams a JSON root array (or object) and hands every top-level item object that passes the predicate to onItem.
	public static VodRawCatalogScanResult parseTopLevelJsonObjects(FileInputStream input, Action owner, MultiFunctionReference predicate, DispatchingLambda onItem) throws IOException {
		byte[] buffer = new byte[65536];
		int read;
		BoundedByteBuffer item = new BoundedByteBuffer();
		// The object depth at which a root-level item opens: 1 for an array root, 2 for an object
		// root, and -1 until the root is seen, so that no brace can match.
		int itemDepth = -1;
		long bytesRead = 0;
		int rootKind = 0;
		boolean inItem = false;
		boolean inString = false;
		int objectDepth = 0;
		int arrayDepth = 0;
		int matchedItems = 0;
		int topLevelObjects = 0;
		boolean escapeNext = false;
		boolean itemInvalid = false;
		// Byte count at which isActive is next polled; it advances by 262144 after each poll.
		long nextCheck = 262144;
		while (true) {
			read = input.read(buffer);
			if (read < 0) {
				break;
			}
			if (read == 0) {
				continue;
			}
			for (int index = 0; index < read; index++) {
				// Masking turns the signed byte into 0 to 255, so bytes of multi-byte UTF-8
				// characters, all 128 or above, never equal a structural character.
				int byteValue = buffer[index] & 0xff;
				bytesRead++;
				// Periodically check whether the scan should go on
				if (bytesRead >= nextCheck) {
					if (!((Boolean) owner.isActive()).booleanValue()) {
						return new VodRawCatalogScanResult(topLevelObjects, matchedItems, false);
					}
					nextCheck += 262144;
				}
				// The first non-whitespace byte fixes the root: '[' makes array elements the
				// items, '{' makes the root object's values the items, and anything else ends the
				// scan with zero counts and complete false.
				if (rootKind == 0 && !CharUtils.isJsonWhitespace((char) byteValue)) {
					if (byteValue == 91) {
						itemDepth = 1;
					} else {
						if (byteValue != 123) {
							return new VodRawCatalogScanResult(0, 0, false);
						}
						itemDepth = 2;
					}
					rootKind = byteValue;
				}
				// Bytes are appended before the structure is examined, so an item's closing brace
				// is in the buffer before the predicate runs. The opening brace is written below,
				// because inItem is still false here. Once writeByte refuses a byte, the item is
				// marked invalid, but depth tracking goes on.
				if (inItem && !itemInvalid && !item.writeByte(byteValue)) {
					itemInvalid = true;
				}
				// Inside a string, braces and brackets are ignored, and a backslash makes the next
				// byte literal, so an escaped quote does not end the string.
				if (inString) {
					if (escapeNext) {
						escapeNext = false;
					} else if (byteValue == 92) {
						escapeNext = true;
					} else if (byteValue == 34) {
						inString = false;
					}
				} else {
					if (byteValue == 34) {
						inString = true;
					} else if (byteValue != 91) {
						if (byteValue != 93) {
							if (byteValue == 123) {
								objectDepth++;
								// Only the brace that reaches itemDepth starts an item; nested
								// objects only raise objectDepth. For example, with an array root,
								// the outer brace of [{"a":{}}] reaches 1 and the inner one
								// reaches 2, which is copied as content.
								if (!inItem && objectDepth == itemDepth) {
									item.clear();
									item.writeByte(byteValue);
									inItem = true;
									itemInvalid = false;
								}
							} else if (byteValue == 125) {
								// The brace that brings the depth back to itemDepth ends the item.
								// It is counted in topLevelObjects even when invalid, but only a
								// valid item the predicate accepts is counted as matched and
								// passed to onItem.
								if (inItem && objectDepth == itemDepth) {
									topLevelObjects++;
									if (!itemInvalid && ((Boolean) predicate.predicate(item.getBytes(), item.getSize())).booleanValue()) {
										matchedItems++;
										onItem.onProgress(item.toUtf8String());
									}
									item.clear();
									// isActive is also polled after every 128th finished item, so
									// a run of small items can stop before the next byte
									// threshold.
									if (topLevelObjects % 128 == 0 && !((Boolean) owner.isActive()).booleanValue()) {
										return new VodRawCatalogScanResult(topLevelObjects, matchedItems, false);
									}
									inItem = false;
									itemInvalid = false;
								}
								objectDepth--;
							}
						} else {
							arrayDepth--;
						}
					} else {
						arrayDepth++;
					}
					// A closer without a matching opener makes a depth negative; the scan then
					// stops with the counts so far and complete false.
					if (objectDepth < 0 || arrayDepth < 0) {
						return new VodRawCatalogScanResult(topLevelObjects, matchedItems, false);
					}
				}
			}
		}
		// The scan is complete only if a root was seen and the stream ended outside any item or
		// string with both depths at zero, so a truncated file reports false.
		boolean complete = rootKind != 0 && !inItem && !inString && objectDepth == 0 && arrayDepth == 0;
		return new VodRawCatalogScanResult(topLevelObjects, matchedItems, complete);
	}
}
