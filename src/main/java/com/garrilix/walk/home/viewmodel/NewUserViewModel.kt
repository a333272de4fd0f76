package com.garrilix.walk.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The texts of the new-user page: title (an image URL), desc, amount, hint and label; flag is
 * true once the reward was taken.
 */
class NewUserViewModel : ViewModel() {
    val title = MutableLiveData<String>()
    val desc = MutableLiveData<String>()
    val amount = MutableLiveData<String>()
    val hint = MutableLiveData<String>()
    val label = MutableLiveData<String>()
    val flag = MutableLiveData<Boolean>()
}
