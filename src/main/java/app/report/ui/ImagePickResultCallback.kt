/*
 * Receives the results of the fragment's three image launchers. On RESULT_OK it stores the
 * returned "IMAGE" extra as the slot's path and loads that file into the slot's view with Glide.
 * Any other result leaves the previous path and picture unchanged.
 */
package app.report.ui

import android.app.Activity
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.bumptech.glide.Glide
import java.io.File

class ImagePickResultCallback(val owner: CreateReportFragment, val action: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when(action) {
            0 -> if (result.resultCode == Activity.RESULT_OK) {
                owner.imagePath1 = result.data?.getStringExtra("IMAGE").toString()
                Glide.with(owner.requireContext())
                    .load(File(owner.imagePath1))
                    .into(owner.binding!!.leftIcon as ImageView)
            }

            1 -> if (result.resultCode == Activity.RESULT_OK) {
                owner.imagePath2 = result.data?.getStringExtra("IMAGE").toString()
                Glide.with(owner.requireContext())
                    .load(File(owner.imagePath2))
                    .into(owner.binding!!.topDivider as ImageView)
            }

            else -> if (result.resultCode == Activity.RESULT_OK) {
                owner.imagePath3 = result.data?.getStringExtra("IMAGE").toString()
                Glide.with(owner.requireContext())
                    .load(File(owner.imagePath3))
                    .into(owner.binding!!.bottomDivider as ImageView)
            }
        }
    }
}
