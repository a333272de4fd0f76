package com.garrilix.walk.sleep.viewmodel

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.media.MediaRecorder
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * One night of sleep recording, shared by the sleep screens of one activity.
 *
 * stateLiveData: 0 ready, 1 recording, 2 result. The microphone permission is asked through a
 * launcher registered on the owner given to [attachLifecycle], and its answer arrives in
 * [permissionResult]. [start] begins the night: the session counts as recording from then until
 * [reset], and the microphone goes to "<epochMillis>.wav" in the app's files (MediaRecorder writes
 * AMR in a 3GP container there; players read the content, not the name). A new night clears the
 * files of the one before. Times are epoch milliseconds.
 */
class RecordViewModel : BaseViewModel() {

    val stateLiveData = MutableLiveData<Int>()

    private val permissions = MutableLiveData<Map<String, Boolean>>()
    val permissionResult: LiveData<Map<String, Boolean>> get() = permissions

    private val recording = MutableLiveData<Boolean>()
    private var recorder: MediaRecorder? = null
    private var launcher: ActivityResultLauncher<Array<String>>? = null
    private val paths = ArrayList<String>()
    private var startTime = 0L
    private var endTime = 0L

    fun stateLiveData(): MutableLiveData<Int> = stateLiveData

    fun recordingState(): LiveData<Boolean> = recording

    /** Registers the permission request on [owner] (a fragment or an activity), before it starts. */
    fun attachLifecycle(owner: LifecycleOwner) {
        val registry: ActivityResultRegistry = when (owner) {
            is Fragment -> owner.requireActivity().activityResultRegistry
            is ComponentActivity -> owner.activityResultRegistry
            else -> return
        }
        launcher = registry.register(KEY, owner, ActivityResultContracts.RequestMultiplePermissions()) {
            permissions.value = it
        }
    }

    fun checkPermissions(activity: Activity): Boolean = PERMISSIONS.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissions() {
        launcher?.launch(PERMISSIONS)
    }

    fun isRecording(): Boolean = recording.value == true

    /**
     * Starts the night and the microphone. When the microphone can't be opened the night still
     * runs, without a sound file.
     */
    fun start(activity: Activity) {
        val dir = File(activity.filesDir, "sleep_record")
        if (paths.isEmpty()) dir.listFiles()?.forEach { it.delete() }
        dir.mkdirs()
        val file = File(dir, "${System.currentTimeMillis()}.wav")
        val mr = MediaRecorder()
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC)
            mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            mr.setOutputFile(file.absolutePath)
            mr.prepare()
            mr.start()
            recorder = mr
            paths.add(file.absolutePath)
        } catch (e: Exception) {
            e.printStackTrace()
            mr.release()
        }
        recording.value = true
    }

    /** Ends the night now: the microphone stops, the end time is stamped and recordingState turns false. */
    fun reset() {
        if (!isRecording()) return
        recorder?.let {
            recorder = null
            try {
                it.stop()
            } catch (e: RuntimeException) {
                // nothing was recorded: the file is unusable
                File(paths.removeAt(paths.size - 1)).delete()
            }
            it.release()
        }
        endTime = System.currentTimeMillis()
        recording.value = false
    }

    fun setStartTime(ms: Long) {
        startTime = ms
    }

    fun setEndTime(ms: Long) {
        endTime = ms
    }

    fun getStartTime(): Long = startTime

    fun getEndTime(): Long = endTime

    fun getPaths(): List<String> = paths

    companion object {
        private const val KEY = "sleep_record_permissions"
        private val PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO)
    }
}
