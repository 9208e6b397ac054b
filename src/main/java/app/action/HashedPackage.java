/*
 * Read-only holder that pairs an EventBatch loaded from data_blocks with its MD5 hash and the hash
 * of the block stored before it.
 */
package app.action;

public class HashedPackage {
    private String prevHash;
    private EventBatch block;
    private String hash;

    public HashedPackage(String prevHash, EventBatch block, String hash) {
        this.prevHash = prevHash;
        this.block = block;
        this.hash = hash;
    }

    public EventBatch getBlock() {
        return block;
    }

    public String getHash() {
        return hash;
    }

    public String getPrevHash() {
        return prevHash;
    }
}
