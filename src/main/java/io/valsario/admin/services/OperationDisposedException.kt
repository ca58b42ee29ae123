/*
 * Exception whose fixed message states that the transaction is being rolled back.
 */
package io.valsario.admin.services

class OperationDisposedException : Exception("Rolling back transaction")
