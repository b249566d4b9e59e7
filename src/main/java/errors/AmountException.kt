package errors

/** Thrown for an amount of money below zero. */
class AmountException : IllegalArgumentException("amount must not be negative")
