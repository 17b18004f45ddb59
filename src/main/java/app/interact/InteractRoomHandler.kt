/*
 * Reacts to Firestore task results for the room-matching screen, choosing behaviour by the caseId
 * fixed at construction rather than by the result's type. The argument is cast per case: a
 * DocumentSnapshot for 0, 7 and the fallback, a QuerySnapshot for 2 and 4, a DocumentReference for
 * 5, and ignored elsewhere. Several cases register a fresh InteractRoomHandler with another caseId
 * as the next success callback, forming chains such as 2 → delete → 1, 4 → delete → 3 and fallback
 * → update → 8 or 9. Every case works on state held by the shared Interact instance, chiefly
 * roomId and userID.
 */
package app.interact

import app.auth.CallbackSuccessListener
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.pririlia.millo.R
import com.pririlia.millo.si.Interact
import im.zego.zegoexpress.ZegoExpressEngine

/**
 * caseId must match the kind of result the task delivers, because each case casts p1 without
 * checking it.
 */
class InteractRoomHandler(val interact: Interact, val caseId: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> (p1 as DocumentSnapshot).run {
                if (exists()) {
                    val cBy = getString(interact.getString(R.string.c_by))
                    val jBy = getString(interact.getString(R.string.j_by))
                    if (cBy != null && jBy != null) {
                        // Participants are stored as one string, for example "A , B".
                        interact.firestore.collection("Report").document().set(
                            hashMapOf(
                                interact.getString(R.string.rtr) to interact.userID,
                                interact.getString(R.string.rsn) to interact.reasonREpo,
                                interact.getString(R.string.room) to interact.roomId,
                                interact.getString(R.string.rpt) to System.currentTimeMillis(),
                                interact.getString(R.string.ptps) to "$cBy , $jBy"
                            )
                        ).addOnSuccessListener(CallbackSuccessListener(InteractRoomHandler(interact, 6), 9))
                    } else {
                        // A room with an empty slot cannot be reported, so the user is told
                        // instead of a write.
                        interact.showToast(interact.getString(R.string.not_possible))
                    }
                }
            }
            // Reached after case 2 deleted a room the user already held, to search again.
            1 -> Interact.loadRooms(interact)
            // An empty result creates a new room owned by userID; otherwise only the first
            // document is considered.
            2 -> (p1 as QuerySnapshot).run {
                when {
                    !isEmpty -> {
                        documents[0].run {
                            // roomId is set before any branch, so the join, the delete and later
                            // callbacks all address this document.
                            interact.roomId = id
                            val cBy = getString(interact.getString(R.string.c_by))
                            val jBy = getString(interact.getString(R.string.j_by))
                            // Example: cBy "A", jBy null and userID "B" takes the j_by slot; c_by
                            // is tried first when both are free. If both slots hold other users,
                            // neither branch matches and nothing happens.
                            if (cBy != interact.userID && jBy != interact.userID) {
                                when {
                                    cBy == null -> Interact.joinRoom(
                                        interact,
                                        interact.roomId,
                                        interact.getString(R.string.c_by)
                                    )
                                    jBy == null -> Interact.joinRoom(
                                        interact,
                                        interact.roomId,
                                        interact.getString(R.string.j_by)
                                    )
                                }
                            } else {
                                // The user already sits in this room, so it is removed, and once
                                // the delete succeeds case 1 reloads the rooms; the
                                // activity-scoped listener is dropped if Interact stops first.
                                interact.collectionReference.document(interact.roomId).delete()
                                    .addOnSuccessListener(interact, CallbackSuccessListener(InteractRoomHandler(interact, 1), 13))
                            }
                        }
                    }
                    else -> Interact.createRoom(interact, interact.userID)
                }
            }
            3 -> interact.showLoadingAndFind()
            // Same matching as case 2, for the flow that shows loadingg, which is dismissed after
            // a join or create.
            4 -> (p1 as QuerySnapshot).run {
                when {
                    !isEmpty -> {
                        documents[0].run {
                            interact.roomId = id
                            val cBy = getString(interact.getString(R.string.c_by))
                            val jBy = getString(interact.getString(R.string.j_by))
                            if (cBy != interact.userID && jBy != interact.userID) {
                                when {
                                    cBy == null -> {
                                        Interact.joinRoom(
                                            interact,
                                            interact.roomId,
                                            interact.getString(R.string.c_by)
                                        )
                                        interact.loadingg.dismiss()
                                    }
                                    jBy == null -> {
                                        Interact.joinRoom(
                                            interact,
                                            interact.roomId,
                                            interact.getString(R.string.j_by)
                                        )
                                        interact.loadingg.dismiss()
                                    }
                                }
                            } else {
                                // This path leaves loadingg showing, and case 3 restarts the
                                // search through showLoadingAndFind.
                                interact.collectionReference.document(interact.roomId).delete()
                                    .addOnSuccessListener(interact, CallbackSuccessListener(InteractRoomHandler(interact, 3), 14))
                            }
                        }
                    }
                    else -> {
                        Interact.createRoom(interact, interact.userID)
                        interact.loadingg.dismiss()
                    }
                }
            }
            // roomId comes from the DocumentReference, and the Zego room login uses that same id.
            5 -> interact.run {
                roomId = (p1 as DocumentReference).id
                showToast(getString(R.string.swjy))
                Interact.loginZegoRoom(this, roomId)
            }
            6 -> interact.showToast(interact.getString(R.string.tfraafmoch))
            // Takes the user out of the room: while the other user remains, their own slot is
            // cleared and status reset to 0, and when they were alone the document is deleted. cBy
            // is checked first, and a user in neither slot causes no write.
            7 -> (p1 as DocumentSnapshot).run {
                val cBy = getString(interact.getString(R.string.c_by))
                val jBy = getString(interact.getString(R.string.j_by))
                when {
                    cBy == interact.userID -> {
                        if (jBy != null) {
                            // Example: userID "A", cBy "A" and jBy "B" give status 0 and c_by
                            // null, leaving the room open for "B".
                            interact.collectionReference.document(interact.roomId).update(hashMapOf(interact.getString(R.string.status) to 0, interact.getString(R.string.c_by) to null))
                                .addOnSuccessListener(CallbackSuccessListener(ReportCallbacks.creatorCleared, 15)).addOnFailureListener(
                                    FailureLogger(0)
                                )
                        } else {
                            interact.collectionReference.document(interact.roomId).delete().addOnSuccessListener(CallbackSuccessListener(ReportCallbacks.creatorRoomDeleted, 16)).addOnFailureListener(FailureLogger(1))
                        }
                    }
                    jBy == interact.userID -> {
                        if (cBy != null) {
                            interact.collectionReference.document(interact.roomId).update(hashMapOf(interact.getString(R.string.status) to 0, interact.getString(R.string.j_by) to null))
                                .addOnSuccessListener(CallbackSuccessListener(ReportCallbacks.joinerCleared, 17)).addOnFailureListener(FailureLogger(2))
                        } else {
                            interact.collectionReference.document(interact.roomId).delete().addOnSuccessListener(CallbackSuccessListener(ReportCallbacks.joinerRoomDeleted, 18)).addOnFailureListener(FailureLogger(3))
                        }
                    }
                }
            }
            // Cases 8 and 9 follow the fallback's updates: leave the Zego room, then load rooms
            // again.
            8 -> interact.run {
                ZegoExpressEngine.getEngine().logoutRoom()
                Interact.loadRooms(this)
            }
            9 -> interact.run {
                ZegoExpressEngine.getEngine().logoutRoom()
                Interact.loadRooms(this)
            }
            else -> (p1 as DocumentSnapshot).run {
                // Fallback for any other caseId: clears slots like case 7, but success leaves the
                // Zego room through case 8 or 9, and a lone user gets a toast instead of a delete.
                val cBy = getString(interact.getString(R.string.c_by))
                val jBy = getString(interact.getString(R.string.j_by))
                when {
                    cBy == interact.userID -> {
                        if (jBy != null) {
                            interact.collectionReference.document(interact.roomId).update(hashMapOf(interact.getString(R.string.status) to 0, interact.getString(R.string.c_by) to null))
                                .addOnSuccessListener(interact, CallbackSuccessListener(InteractRoomHandler(interact, 8), 19)).addOnFailureListener(FailureLogger(4))
                        } else {
                            interact.showToast(interact.getString(R.string.shdi))
                        }
                    }
                    jBy == interact.userID -> {
                        if (cBy != null) {
                            interact.collectionReference.document(interact.roomId).update(hashMapOf(interact.getString(R.string.status) to 0, interact.getString(R.string.j_by) to null))
                                .addOnSuccessListener(interact, CallbackSuccessListener(InteractRoomHandler(interact, 9), 20)).addOnFailureListener(FailureLogger(5))
                        } else {
                            interact.showToast(interact.getString(R.string.shdi))
                        }
                    }
                }
            }
        }
    }
}
