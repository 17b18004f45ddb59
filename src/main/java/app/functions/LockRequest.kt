package app.functions

// A request for a lock on behalf of its owner.
class LockRequest(val owner: Any?)
