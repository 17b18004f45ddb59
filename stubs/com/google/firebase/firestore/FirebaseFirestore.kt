// Stand-in for Cloud Firestore: a small in-memory document database. Collections hold documents
// by id; every call answers with a play-services Task, whose listeners run on the main looper.
// It starts with the documents of StartingData.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseFirestore private constructor() {

    private val collections = HashMap<String, LinkedHashMap<String, HashMap<String, Any?>>>()

    init {
        StartingData.documents.forEach { (path, fields) ->
            val (collection, id) = path.split("/")
            documents(collection)[id] = HashMap(fields)
        }
    }

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    internal fun documents(collection: String) = collections.getOrPut(collection) { LinkedHashMap() }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, Any?>>,
    private val limit: Long,
) {
    fun whereEqualTo(field: String, value: Any?) = Query(firestore, path, filters + (field to value), limit)

    /**
     * Accepts any limit, and zero gives no documents; Firestore rejects a limit that is not
     * positive.
     */
    fun limit(limit: Long) = Query(firestore, path, filters, limit)

    fun get(): Task<QuerySnapshot> = synchronized(firestore) {
        // Matches come back in insertion order and field names are never read as dotted paths;
        // Firestore orders by document id.
        val matches = firestore.documents(path).filter { (_, fields) ->
            filters.all { (field, value) -> fields.containsKey(field) && same(fields[field], value) }
        }.entries.take(limit.coerceAtMost(Int.MAX_VALUE.toLong()).toInt())
        Tasks.forResult(QuerySnapshot(matches.map {
            DocumentSnapshot(it.key, HashMap(it.value))
        }))
    }

    // Numbers compare by value, as Firestore compares 0 and 0L alike.
    private fun same(a: Any?, b: Any?) =
        if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) :
    Query(firestore, path, emptyList(), Long.MAX_VALUE) {

    // As in Firestore, an empty id names no document: "Invalid document reference".
    fun document(documentPath: String) =
        DocumentReference(firestore, path, documentPath.also { require(it.isNotEmpty()) { "Invalid document reference" } })

    fun document() = document(UUID.randomUUID().toString().replace("-", "").take(20))
}

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val collection: String,
    val id: String,
) {
    fun get(): Task<DocumentSnapshot> = synchronized(firestore) {
        Tasks.forResult(DocumentSnapshot(id, firestore.documents(collection)[id]?.let { HashMap(it) }))
    }

    fun set(data: Map<String, Any?>): Task<Void> = write { firestore.documents(collection)[id] = HashMap(data) }

    fun set(data: Map<String, Any?>, options: SetOptions): Task<Void> = write {
        // Merges top-level fields only; Firestore's merge also merges nested maps field by field.
        firestore.documents(collection).getOrPut(id) { HashMap() }.putAll(data)
    }

    fun update(data: Map<String, Any?>): Task<Void> = synchronized(firestore) {
        val fields = firestore.documents(collection)[id]
            ?: return Tasks.forException(FirebaseFirestoreException("NOT_FOUND: No document to update: $collection/$id"))
        fields.putAll(data)
        Tasks.forResult(null)
    }

    /**
     * The field is stored under its literal name, so "a.b" is one key here, while Firestore reads
     * it as a path into nested maps.
     */
    fun update(field: String, value: Any?): Task<Void> = update(mapOf(field to value))

    fun delete(): Task<Void> = write { firestore.documents(collection).remove(id) }

    private fun write(change: () -> Unit): Task<Void> = synchronized(firestore) {
        change()
        Tasks.forResult(null)
    }
}

class SetOptions private constructor() {
    companion object {
        @JvmStatic
        fun merge() = SetOptions()
    }
}

class DocumentSnapshot internal constructor(val id: String, private val data: Map<String, Any?>?) {
    fun exists() = data != null

    @Suppress("UNCHECKED_CAST")
    fun <T> get(field: String, valueType: Class<T>): T? = data?.get(field) as T?

    fun getString(field: String) = data?.get(field) as String?
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    val isEmpty: Boolean get() = documents.isEmpty()
}

class FirebaseFirestoreException(message: String) : Exception(message)
