// Stand-in for Yandex Metrica, an analytics service: keeps nothing and sends nothing.
package com.yandex.metrica

import android.app.Application
import android.content.Context

object YandexMetrica {
    fun activate(context: Context, config: YandexMetricaConfig) {}

    fun enableActivityAutoTracking(application: Application) {}
}

class YandexMetricaConfig {
    class Builder {
        fun build() = YandexMetricaConfig()
    }

    companion object {
        /**
         * The key is dropped; the real config carries it.
         */
        fun newConfigBuilder(apiKey: String) = Builder()
    }
}
