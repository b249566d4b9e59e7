// Stands in for Play services' ApiFeatureRequest (an AAR), as ParcelCreator builds it.
package com.google.android.gms.common.moduleinstall.internal

import com.google.android.gms.common.Feature

class ApiFeatureRequest(val features: List<Feature>?, val urgent: Boolean, val featureRequestTag: String?, val callingPackage: String?)
