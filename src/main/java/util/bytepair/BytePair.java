/*
 * Package-private holder of two byte arrays fixed at construction; the getters return the stored
 * arrays themselves, not copies.
 */
package util.bytepair;

final class BytePair {
    private final byte[] first;
    private final byte[] second;

	BytePair(byte[] first, byte[] second) {
		this.first = first;
		this.second = second;
	}
	
	public byte[] getFirst() {
		return first;
	}
	
	public byte[] getSecond() {
		return second;
	}
}
