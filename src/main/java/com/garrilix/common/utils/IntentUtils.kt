/*
 * Wraps package-manager lookups and activity launches: checking whether a package has any
 * resolvable activity, starting a package's launcher activity with an appId extra, and opening a
 * URL through a browser chooser. The first two go through AppConstants.application's package manager and
 * startActivity, while the URL helper uses the caller's context. Failures are printed instead of
 * thrown.
 */
package com.garrilix.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.garrilix.common.app.AppConstants
import com.garrilix.common.helper.ToastHelper

object IntentUtils {
    private val TAG = IntentUtils::class.java.simpleName

    @SuppressLint("WrongConstant")
    @JvmStatic
    fun isAppInstalled(packageName: String?): Boolean {
        // Null or empty names return false before any package query is made.
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        val packageManager = AppConstants.application.packageManager

        //创建一个Intent指定要查询的包名
        val intent = Intent().setPackage(packageName)
        // 查询该包名下的Activity
        val infos: List<ResolveInfo> =
            packageManager.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS)
        // Installed means at least one activity matched the package-only intent; an empty list
        // returns false.
        if (infos.size >= 1) {
            // 判断是否已安装
            return true
        }

        return false
    }

    @JvmStatic
    fun launchApp(appPkg: String, appId: Int) {
        try {
            val launchIntentForPackage =
                AppConstants.application.packageManager.getLaunchIntentForPackage(appPkg)
            // The extra is attached only when a launch intent was found; any exception from
            // starting is caught and printed.
            launchIntentForPackage?.putExtras(bundleOf("appId" to appId))
            AppConstants.application.startActivity(launchIntentForPackage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打个链接
     */
    @JvmStatic
    fun openUrlInBrowser(context: Context, url: String) {
        if (TextUtils.isEmpty(url)) {
            ToastHelper.show("下载链接为空！")
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // Checking resolution first lets the no-browser case show a toast instead of failing
            // at startActivity.
            if (intent.resolveActivity(context.packageManager) != null) {
                //启动向导选择可用的浏览器打开
                context.startActivity(Intent.createChooser(intent, "请选择浏览器下载"))
            } else {
                ToastHelper.show("本机没有安装浏览器")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
