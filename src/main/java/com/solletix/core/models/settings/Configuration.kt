package com.solletix.core.models.settings

class Configuration {

    enum class SsoType { ACCOUNT_CREATION }
}
