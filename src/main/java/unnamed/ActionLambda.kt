/*
 * Returns a result chosen by kind, with the owner cast to the activity each branch needs. Kinds 0
 * and 2 launch ScanActivity with mode "return" through that activity's loader, and kind 1 runs
 * MainTask(7) on the UI thread; all three return ReportHelper.THREE. Any other kind returns the
 * SavedStateModel held in the owner's store under a fixed key. If no such model is stored, it is
 * built from creation extras taken from the activity and stored, and the entry it replaces is
 * cleared.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import com.prilelin.master.CardListActivity
import com.prilelin.master.MainActivity
import com.prilelin.master.ReportActivity
import com.prilelin.master.ScanActivity
import java.util.ArrayList
import java.util.Arrays

class ActionLambda(val owner: StoreOwner, val kind: Int) : LambdaBase(), ResultSupplier {
    override fun get(): Any {
        when (this.kind) {
            0 -> {
                // The cast throws ClassCastException unless owner really is a CardListActivity;
                // kinds 1 and 2 have the same rule for their own activity types.
                val cardListActivity = owner as CardListActivity
                cardListActivity.loader.launch(Intent(cardListActivity, ScanActivity::class.java).putExtra("mode", "return"))
                return ReportHelper.THREE
            }

            1 -> {
                val mainActivity = owner as MainActivity
                // runOnUiThread runs the task at once when called on the UI thread and otherwise
                // posts it to the UI thread.
                mainActivity.runOnUiThread(MainTask(mainActivity, 7))
                return ReportHelper.THREE
            }

            2 -> {
                val reportActivity = owner as ReportActivity
                reportActivity.loader.launch(Intent(reportActivity, ScanActivity::class.java).putExtra("mode", "return"))
                return ReportHelper.THREE
            }

            else -> {
                // Returns the saved-state model kept in the owner's store, creating it on first use.
                val list = ArrayList<ModelInitializer>()
                // Only one initializer is registered, so the lookup below can succeed only if its
                // modelClass is SavedStateModel.
                list.add(ModelInitializer())
                val initializers = list.toTypedArray()
                val initializersCopy = Arrays.copyOf(initializers, initializers.size)
                val store = owner.store()
                val extras: Extras
                // Activity extras are built only when owner implements ExtrasProvider, and owner
                // must then also be a ComponentActivity or the cast throws.
                if (owner is ExtrasProvider) {
                    val activity: Activity = owner as ComponentActivity
                    extras = MutableExtras(EmptyExtras.instance)
                    val application = activity.application
                    val map = extras.map
                    // The application entry is added only when the activity has one.
                    if (application != null) {
                        map[ReportHelper.applicationKey] = activity.application
                    }
                    map[StateKeys.registryOwnerKey] = activity
                    map[StateKeys.storeOwnerKey] = activity
                    // Default arguments are added only when the launching intent carries an extras
                    // bundle.
                    if (activity.intent != null && activity.intent.extras != null) {
                        map[StateKeys.defaultArgsKey] = activity.intent.extras
                    }
                } else {
                    extras = EmptyExtras.instance
                }
                val models = store.models
                var model = models["androidx.lifecycle.internal.SavedStateHandlesVM"] as StoredModel?
                if (!SavedStateModel::class.java.isInstance(model)) {
                    val creationExtras = MutableExtras(extras)
                    creationExtras.map[ReportHelper.viewModelKey] = "androidx.lifecycle.internal.SavedStateHandlesVM"
                    try {
                        model = null
                        // There is no break, so if several initializers matched, the last one
                        // would win.
                        for (initializer in initializersCopy) {
                            if (initializer.modelClass == SavedStateModel::class.java) {
                                val created = initializer.factory.create(creationExtras)
                                // A created object that is not a StoredModel becomes null and
                                // leads to the IllegalArgumentException below.
                                model = created as? StoredModel
                            }
                        }
                        if (model == null) {
                            throw IllegalArgumentException("No initializer set for given class " + SavedStateModel::class.java.name)
                        }
                    } catch (e: AbstractMethodError) {
                        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
                    }
                    // put returns the replaced entry, which can only be a non-SavedStateModel
                    // value here; clearing it releases it before it is dropped.
                    val previous = models.put("androidx.lifecycle.internal.SavedStateHandlesVM", model) as StoredModel?
                    previous?.clear()
                }
                // If the created StoredModel is not a SavedStateModel, this cast throws
                // ClassCastException.
                return model as SavedStateModel
            }
        }
    }
}
