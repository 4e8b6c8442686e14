// Stand-in for the Realm database (io.realm.Realm): an in-memory object store kept for the life of the process,
// one store per configuration name. Writes need a write transaction, and one transaction at a time holds a
// store's write lock; reads outside a transaction see the last committed data. Objects are copied in by reflection.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();

    private static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        long schemaVersion;
        Map<Class<?>, List<RealmObject>> committed = new HashMap<>();
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    private final Store store;
    /** The working copy of this instance's write transaction, or null outside one. */
    private Map<Class<?>, List<RealmObject>> pending;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) throw new IllegalStateException("Call `Realm.init(Context)` and `Realm.setDefaultConfiguration()` before calling this method.");
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new Store();
                store.schemaVersion = configuration.getSchemaVersion();
                STORES.put(configuration.getRealmFileName(), store);
            } else if (store.schemaVersion != configuration.getSchemaVersion()) {
                if (!configuration.deleteRealmIfMigrationNeeded) {
                    // Throws IllegalStateException, whereas Realm throws its
                    // RealmMigrationNeededException, and it compares only version numbers, with no
                    // check of the model classes themselves.
                    throw new IllegalStateException("Migration is required: schema version " + store.schemaVersion
                            + " is stored, " + configuration.getSchemaVersion() + " is configured");
                }
                synchronized (store) {
                    store.committed = new HashMap<>();
                }
                store.schemaVersion = configuration.getSchemaVersion();
            }
            return new Realm(store);
        }
    }

    public boolean isInTransaction() {
        return pending != null;
    }

    public void beginTransaction() {
        if (pending != null) throw new IllegalStateException("The Realm is already in a write transaction");
        store.writeLock.lock();
        Map<Class<?>, List<RealmObject>> copy = new HashMap<>();
        synchronized (store) {
            for (Map.Entry<Class<?>, List<RealmObject>> e : store.committed.entrySet()) {
                copy.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
        pending = copy;
    }

    public void commitTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.committed = pending;
        }
        pending = null;
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkInTransaction();
        pending = null;
        store.writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    public void insert(RealmObject object) {
        copyToRealm(object);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        // Makes a shallow field copy, so a referenced RealmObject is not stored with it, whereas
        // Realm's copyToRealm also copies referenced objects. The returned copy is a plain object,
        // not a managed one.
        E copy = copyOf(object);
        pending.computeIfAbsent(object.getClass(), k -> new ArrayList<>()).add(copy);
        return copy;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Only ends an open transaction and leaves the instance usable, whereas a closed Realm throws
     * IllegalStateException when it is used again.
     */
    public void close() {
        if (pending != null) cancelTransaction();
    }

    /** The stored objects of a class as this instance sees them (its transaction, else the last commit). */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> objects(Class<E> clazz) {
        List<RealmObject> list;
        if (pending != null) {
            list = pending.get(clazz);
        } else {
            synchronized (store) {
                list = store.committed.get(clazz);
            }
        }
        // Hands out the stored instances themselves, so setting a field on a query result changes
        // the store with no transaction. A real managed object throws IllegalStateException when
        // it is changed outside a write transaction.
        return list == null ? new ArrayList<>() : new ArrayList<>((List<E>) list);
    }

    void delete(Class<?> clazz, List<? extends RealmObject> objects) {
        checkInTransaction();
        List<RealmObject> list = pending.get(clazz);
        if (list == null) return;
        for (RealmObject o : objects) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == o) {
                    list.remove(i);
                    break;
                }
            }
        }
    }

    void checkInTransaction() {
        if (pending == null) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        try {
            java.lang.reflect.Constructor<?> ctor = object.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            E copy = (E) ctor.newInstance();
            for (Class<?> c = object.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    f.set(copy, f.get(object));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A RealmObject needs a no-argument constructor: " + object.getClass(), e);
        }
    }
}
