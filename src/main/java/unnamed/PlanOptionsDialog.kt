package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import com.garrilix.walk.R

/**
 * A plan's options: edit (编辑) or delete (删除). A pick closes the dialog and goes to the listener.
 */
class PlanOptionsDialog(context: Context) : Dialog(context) {

    private var listener: PlanOptionListener? = null

    fun setListener(listener: PlanOptionListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_plan_options)
        findViewById<View>(R.id.planEditTv).setOnClickListener {
            dismiss()
            listener?.onEdit()
        }
        findViewById<View>(R.id.planDeleteTv).setOnClickListener {
            dismiss()
            listener?.onDelete()
        }
    }
}
