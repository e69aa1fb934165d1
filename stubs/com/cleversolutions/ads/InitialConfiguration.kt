// Plain stand-in for the CAS SDK: the outcome of a manager's initialisation.
package com.cleversolutions.ads

class InitialConfiguration(val error: String?)

fun interface InitializationListener {
    fun onCASInitialized(config: InitialConfiguration)
}
