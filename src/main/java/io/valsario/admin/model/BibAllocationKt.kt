package io.valsario.admin.model
