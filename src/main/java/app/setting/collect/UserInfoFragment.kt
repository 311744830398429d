/*
 * Runs a profile screen that lets the user pick a gallery picture or take a camera photo, shrinks
 * it and uploads it as a multipart part, and shows user info results. Taking a picture needs
 * storage and camera permission: requestPhotoPermissions asks through EasyPermissions and opens
 * the chooser once all three are held. The chosen or captured image returns in onActivityResult,
 * is downscaled into the cache directory and passed to SettingViewModel.postUploadPhoto.
 * initSubject listens on the view model's user info channel, reloads the stored profile JSON on
 * success and binds it. All coroutines run in one MainScope whose children are cancelled with the
 * view.
 */
package app.setting.collect

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import app.ads.UriPathUtils
import app.ads.PreferencesDataStoreUtil
import app.articles.ads.AnalyticsFragment
import app.ads.AdLoaderHelper
import app.home.grid.MainViewModel
import app.setting.viewmodel.SettingViewModel
import com.google.gson.Gson
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.Status
import com.nornevo.pnn.dto.setting.response.Data
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import unnamed.SettingClickListener

class UserInfoFragment : AnalyticsFragment(),
    CoroutineScope,
    EasyPermissions.PermissionCallbacks {

    /**
     * The fragment's coroutines run on this MainScope, not on the view lifecycle; onDestroyView
     * cancels them.
     */
    private val coroutineScope: CoroutineScope = MainScope()
    /**
     * Holds the current channel subscription so initSubject can cancel it before opening another,
     * keeping one active listener.
     */
    private var subjectJob: Job? = null
    val uploadViewModel: SettingViewModel by viewModel()
    val profileViewModel: MainViewModel by viewModel()

    /**
     * Bare launch calls in this class use the MainScope job, so cancelChildren in onDestroyView
     * reaches them while the scope itself stays usable for the next view.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Request codes that onActivityResult uses to tell a camera result from a gallery result.
         */
        private const val TAKE_PICTURE = 1
        private const val SELECT_PICTURE = 2
        private const val REQUEST_CODE_PERMISS_PHOTO_CODE = 1000
    }

    @JvmField
    var userInfo: Data? = null
    @JvmField
    var photoUri: Uri? = null



    /**
     * A permanent denial sends the user to app settings; any other denial asks again, so the
     * prompt repeats until all are granted or one is permanently refused.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Toast.makeText(context, getString(R.string.permissions_denied), Toast.LENGTH_SHORT).show()
            val denyDialog = AppSettingsDialog.Builder(this)
                .setTitle(getString(R.string.permissions_setting)).build()
            denyDialog.show()
        } else {
            requestPhotoPermissions()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Nothing here: once all three permissions are held, EasyPermissions runs the annotated
        // requestPhotoPermissions, which opens the chooser; a partial grant also reaches
        // onPermissionsDenied, which asks again.
    }

    /**
     * All three permissions must be held before the chooser opens; otherwise all three are
     * requested together. With no context (fragment detached) nothing happens.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISS_PHOTO_CODE)
    fun requestPhotoPermissions() {
        context?.let { context ->
            if (EasyPermissions.hasPermissions(
                    context,
                    READ_EXTERNAL_STORAGE
                ) && EasyPermissions.hasPermissions(
                    context,
                    WRITE_EXTERNAL_STORAGE
                ) && EasyPermissions.hasPermissions(
                    context,
                    CAMERA
                )
            ) {
                val dialog =
                    LayoutInflater.from(activity).inflate(R.layout.view_uplaod_photo, null)
                val selectPictureFromPhoto =
                    dialog.findViewById<View>(R.id.selectPictureFromPhoto) as TextView
                val takeAPicture = dialog.findViewById<View>(R.id.takeAPicture) as TextView
                // The chooser dialog is dismissed as soon as either option is tapped, before the
                // next activity starts.
                val dialog1 = AlertDialog.Builder(activity).create()
                dialog1.setView(dialog)
                dialog1.show()
                selectPictureFromPhoto.setOnClickListener {
                    Intent().also { intent ->
                        intent.type = "image/*"
                        intent.action = Intent.ACTION_GET_CONTENT
                        startActivityForResult(intent, SELECT_PICTURE)
                        dialog1.dismiss()
                    }
                }

                // If no camera activity resolves the intent, the tap does nothing and the dialog
                // stays open.
                takeAPicture.setOnClickListener {
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
                        // Ensure that there's a camera activity to handle the intent
                        takePictureIntent.resolveActivity(context.packageManager)?.also {
                            // Create the File where the photo should go
                            dialog1.dismiss()
                            var photoFile: File? = null
                            var photoURI: Uri? = null
                            try {
                                // Every capture writes to the same path under filesDir, so a new
                                // photo replaces the previous one.
                                val file = File(context.filesDir, "beta")
                                if (!file.exists()) {
                                    file.mkdirs()
                                }
                                photoFile = File(file, "pnn_header.png")
                                // The authority must match a FileProvider declared for this
                                // package, otherwise getUriForFile cannot build the content URI.
                                photoURI = FileProvider.getUriForFile(
                                    context,
                                    "${context.packageName}.fileProvider",
                                    photoFile
                                )

                            } catch (ex: IOException) {
                                // The photo file could not be prepared; no picture is taken
                            }
                            photoUri = photoURI
                            // Continue only if the File was successfully created
                            if (photoFile != null && photoURI != null) {
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                                // Lets the camera app read through the content URI; the URI is
                                // also passed as EXTRA_OUTPUT, so the camera writes the photo
                                // there.
                                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                startActivityForResult(takePictureIntent, TAKE_PICTURE)
                            }
                        }
                    }
                }
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.require_photo_permissions),
                    REQUEST_CODE_PERMISS_PHOTO_CODE,
                    WRITE_EXTERNAL_STORAGE,
                    READ_EXTERNAL_STORAGE,
                    CAMERA
                )
            }
        }
    }

    // EasyPermissions calls onPermissionsGranted/Denied and the @AfterPermissionGranted method only
    // when it is handed the result.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    @SuppressLint("WrongConstant")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            context?.let { context ->
                var uri: Uri? = null
                // Gallery results carry the URI in the intent; camera results use the stored
                // photoUri, since the picture was written to EXTRA_OUTPUT. Any other request code
                // leaves uri null and returns.
                if (requestCode == SELECT_PICTURE && data != null) {
                    uri = data.data
                }
                if (requestCode == TAKE_PICTURE) {
                    uri = photoUri
                }
                try {
                    if (uri == null) {
                        return
                    }
                    // A URI that cannot be turned into a file path ends the handling with no
                    // upload.
                    val filePath = UriPathUtils.getPath(context, uri) ?: return
                    // Decoding bounds only fills outWidth and outHeight without allocating pixels;
                    // if the file is not an image they stay negative and scale remains 1.
                    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(filePath, options)
                    val imageHeight = options.outHeight
                    val imageWidth = options.outWidth
                    var scale = 1
                    // Ratios are rounded to the nearest integer and the smaller one is kept.
                    // Example: 1440 wide by 1080 high gives widthRatio 4 and heightRatio 3, so
                    // scale 3, which BitmapFactory rounds down to a power of two, 2. For 400 by
                    // 100, heightRatio is 0, so scale 0, which the decoder treats as 1.
                    if (imageHeight > 360 || imageWidth > 360) {
                        val heightRatio = Math.round(imageHeight / 360f)
                        val widthRatio = Math.round(imageWidth / 360f)
                        scale = if (heightRatio < widthRatio) heightRatio else widthRatio
                    }
                    options.inSampleSize = scale
                    options.inJustDecodeBounds = false

                    // A file that does not decode as an image is not uploaded.
                    val bitmap = BitmapFactory.decodeFile(filePath, options) ?: return
                    // The downscaled PNG goes to a file of the same name in the app's cache, so
                    // the uploaded part carries the reduced image and the picked file is kept.
                    val file = File(context.cacheDir, File(filePath).name)
                    try {
                        val os = FileOutputStream(file)
                        // PNG is lossless, so the quality value 100 has no effect on it.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
                        os.flush()
                        os.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // The part goes under the form field name "upload", with the cached file's
                    // name as filename.
                    val imageType = "image/*".toMediaTypeOrNull()
                    val body = file.asRequestBody(imageType)
                    val part = MultipartBody.Part.createFormData("upload", file.name, body)
                    // The loading indicator is shown before the request; initSubject dismisses it
                    // after the next channel item arrives.
                    AdLoaderHelper.show(childFragmentManager)
                    uploadViewModel.postUploadPhoto(part)
                } catch (e: FileNotFoundException) {
                    // The picked picture could not be read; nothing is uploaded
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each screen view is logged under this class's simple name.
        val classname = this::class.java.simpleName
        logScreen(classname)
        return inflater.inflate(R.layout.fragment_user_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The subscription and avatar binding stop with the view; onViewCreated starts them again.
        coroutineContext.cancelChildren()
    }

    override fun onResume() {
        super.onResume()
        // This subscribes again on each resume, in place of the subscription from onViewCreated
        // or the resume before.
        initSubject()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The five controls share SettingClickListener, told apart by the indices 0 to 4, with
        // this fragment passed in.
        requireView().findViewById<TextView>(R.id.logoutBtn).setOnClickListener(SettingClickListener(0,this))
        requireView().findViewById<TextView>(R.id.favListBtn).setOnClickListener(SettingClickListener(1,this))
        requireView().findViewById<TextView>(R.id.modifyPasswordBtn).setOnClickListener(SettingClickListener(2,this))
        requireView().findViewById<TextView>(R.id.nickNameEditLabel).setOnClickListener(SettingClickListener(3,this))
        requireView().findViewById<ImageView>(R.id.headShotImg).setOnClickListener(SettingClickListener(4,this))
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so it
        // is not added twice across view recreations.
        profileViewModel.apply{
            result.observe(
                viewLifecycleOwner,
                FragmentErrorObserver(this@UserInfoFragment)
            )
        }
        // Subscribing before getUserInfo means the listener is already open when that request's
        // result is sent.
        initSubject()
        uploadViewModel.getUserInfo()
    }

    // Reacts to user info results: on success reloads the stored profile, otherwise shows the message
    private fun initSubject(){
        // Without this cancel, every onResume would add another listener and each item would be
        // handled once per listener.
        subjectJob?.cancel()
        subjectJob = launch(Dispatchers.Main) {
            // Each openSubscription call creates a new receiver that keeps iterating until the
            // channel or this job is cancelled, which also cancels the subscription.
            uploadViewModel.userInfoChannel.openSubscription().consumeEach { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        // On success the payload of the item is not used; the stored profile JSON
                        // is read again on the IO dispatcher. No stored JSON, or JSON that parses
                        // to null, leaves userInfo unchanged and binds nothing.
                        launch(Dispatchers.IO) {
                            PreferencesDataStoreUtil.getUserInfo()?.let { json ->
                                val data = Gson().fromJson(json, Data::class.java)
                                // userInfo is assigned from the IO thread, before the avatar
                                // binding runs on Main.
                                userInfo = data
                                data?.let {
                                    // The binding is launched in the fragment's scope, not the IO
                                    // job, so it runs on Main and is cancelled by onDestroyView.
                                    this@UserInfoFragment.launch(Dispatchers.Main, block = AvatarBindingCoroutine(it, null, this@UserInfoFragment) as suspend CoroutineScope.() -> Unit)
                                }
                            }
                        }
                    }
                    // Error and every other status both show the resource message as a toast.
                    Status.ERROR -> {
                        Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
                    }
                }
                // Runs after every item, whatever its status, so the indicator shown for an upload
                // closes on the next user info result.
                AdLoaderHelper.dismissLoading()
            }
        }
    }
}
