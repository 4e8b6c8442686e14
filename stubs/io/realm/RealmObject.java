// Stand-in for the Realm database (io.realm.RealmObject): the base class of stored model classes.
package io.realm;

public abstract class RealmObject {
}
