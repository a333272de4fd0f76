// Stand-in for the Kotlin Android Extensions' synthetic view properties of the layout
// dialog_withdraw_extra (kotlinx.android.synthetic.main.dialog_withdraw_extra): the views that the
// app's code reaches by id, looked up with findViewById.
package kotlinx.android.synthetic.main.dialog_withdraw_extra

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.walk.R

val Activity.recycler: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler)!!

val Fragment.recycler: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler)!!

val View.recycler: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler)!!
