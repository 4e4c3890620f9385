/*
 * Holds two mutable top-level string settings that any code importing this package can read or
 * reassign.
 */
package com.zendazo.orangeslots.utils

var keyWord = "SwitcherOn"
var yandexAppId = "YOUR_YANDEX_APP_ID"
