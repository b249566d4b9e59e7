package session

import coroutines.CoroutineScopes
import settings.SessionSettings

// The pay SDK's session manager, built by the DI factory (AppInfoHandler kind 8).
class SessionManager(val scopes: CoroutineScopes, val settings: SessionSettings)
