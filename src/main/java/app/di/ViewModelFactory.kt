/*
 * Builds a view model from a SavedStateHandle filled from an argument Bundle, with the create
 * lambda choosing the concrete class.
 */
package app.di

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** Makes a view model from a saved-state handle holding the screen's arguments. */
class ViewModelFactory<VM : ViewModel>(
    private val owner: Any,
    private val args: Bundle?,
    private val create: (SavedStateHandle) -> VM,
) : ViewModelProvider.Factory {
    /**
     * Every Bundle key is copied into the handle, and a null Bundle gives an empty handle; the
     * result is cast to T unchecked.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
        create(SavedStateHandle(args?.keySet()?.associateWith { args.get(it) } ?: emptyMap())) as T
}
