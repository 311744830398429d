/*
 * Shows a full-width dialog with a transparent background, a title, a message and two clickable
 * texts. Its texts live in companion fields shared by every instance: show writes them and
 * onViewCreated reads them, so show must run before the view is created. onStart then stretches
 * the window to the screen width and turns off dimming.
 */
package app.article.list

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.nornevo.pnn.R
import unnamed.OpenArticleClickListener

class CloudMessageDialog : DialogFragment() {
    companion object {
        /**
         * One shared instance plus static texts. A later call to show overwrites what any showing
         * reads.
         */
        val instance = CloudMessageDialog()
        var cloudTitle = ""
        var cloudMessage = ""
        var roomName = ""
        var buttonLabel = ""
    }

    /** Sets the texts of the next showing; postId and commentId go in roomName and buttonLabel. */
    fun show(title: String, message: String, postId: String, commentId: String): CloudMessageDialog {
        // Only stores the values and returns the same instance; nothing is displayed here.
        cloudTitle = title
        cloudMessage = message
        roomName = postId
        buttonLabel = commentId
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation. The transparent background removes the default window frame, and
        // the title bar is dropped.
        dialog?.run {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        val view = inflater.inflate(R.layout.dialog_fragment_cloud_message, container, false)
        return view
    }

    override fun onStart() {
        super.onStart()
        //ダイアログを画面サイズにあわせる場合
        dialog?.window?.let {
            val params = it.attributes

            //ダイアログを画面サイズにあわせる場合
            params.dimAmount = 0f
            // Zero padding plus MATCH_PARENT width lets the dialog span the full screen width,
            // centered, with its height set by its content.
            it.decorView.setPadding(0, 0, 0, 0)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val messageTitle = requireView().findViewById<TextView>(R.id.cloudTitle)
        messageTitle.text = cloudTitle
        val message = requireView().findViewById<TextView>(R.id.cloudMessage)
        message.text = cloudMessage
        // Both texts use the same listener class: goChatRoom's is built with 0 and cancel's with
        // 1.
        requireView().findViewById<TextView>(R.id.goChatRoom).setOnClickListener(OpenArticleClickListener(0, this))
        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener(OpenArticleClickListener(1, this))

    }

}
