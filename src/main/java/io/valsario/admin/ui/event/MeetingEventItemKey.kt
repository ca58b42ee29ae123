package io.valsario.admin.ui.event
