package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory

// ActionLambda's names for the creation-extras classes: Extras is BaseExtras, MutableExtras is its
// copy CopiedExtras, and an ExtrasProvider is an owner with a default model factory.
typealias Extras = BaseExtras
typealias MutableExtras = CopiedExtras
/**
 * These are aliases only: each name and its target are the same type.
 */
typealias ExtrasProvider = HasDefaultViewModelProviderFactory
