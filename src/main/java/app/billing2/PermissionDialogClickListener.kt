/*
 * Handles the two buttons of the home-screen dialog. Which public constructor is used sets the
 * action: home first gives 0 (confirm), and dialog first gives 1 (exit). Confirm stores
 * guidelinesKey and then asks for camera and microphone access; exit closes the app.
 */
package app.billing2

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.view.View
import com.pririlia.millo.home.Hom
import androidx.core.content.ContextCompat

/**
 * 권한 안내 AlertDialog의 확인/종료 버튼 처리용.
 */
class PermissionDialogClickListener private constructor(
    private val action: Int,
    private val dialog: AlertDialog,
    private val home: Hom,
) : View.OnClickListener {

    // 확인 버튼 동작
    constructor(home: Hom, dialog: AlertDialog) : this(0, dialog, home)
    // 종료 버튼 동작
    constructor(dialog: AlertDialog, home: Hom) : this(1, dialog, home)

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The flag is saved before any permission request, so it stays set even if access
                // is later denied.
                home.prefs.edit().putBoolean(home.guidelinesKey, true).apply()
                dialog.dismiss()
                // 카메라/녹음 권한이 없으면 요청
                val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                if (ContextCompat.checkSelfPermission(home, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(home, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    // Both permissions are requested together when either one is missing; 101 is
                    // the request code passed back to home's permission result callback.
                    home.requestPermissions(permissions, 101)
                }
            }
            else -> {
                // 종료: 앱 종료
                dialog.dismiss()
                home.finishAffinity()
            }
        }
    }
}
