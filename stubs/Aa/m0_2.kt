// Stands in for kotlinx-coroutines' SupervisorJob() under its obfuscated name Aa.m0_2.
package Aa

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

fun m0_2(): CompletableJob = SupervisorJob()
