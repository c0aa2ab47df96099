/*
 * Stand-in for the view-model assisted factory of androidx.hilt's lifecycle alpha, which no registry
 * here serves; written from this project's callers.
 */
package i.m.a;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface b<T extends ViewModel> {
    T create(SavedStateHandle handle);
}
