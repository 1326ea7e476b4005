// Stands in for io.realm.RealmObject (Realm Java): the base class of the stored model classes.
package io.realm;

public abstract class RealmObject {

    /**
     * Row of the store this object was read from or written to; 0 for an object never stored or
     * detached by copyFromRealm.
     */
    transient long rowId;

    /**
     * Deletes this object's row. Needs a write transaction on the calling thread.
     */
    public final void deleteFromRealm() {
        Realm.deleteRow(this);
    }
}
