/*
 * Holds the fields of an email check result: validity flags, a suggestion and a score.
 */
package com.soltedex.yaomicapp.model

/**
 * The property names are in snake_case and carry no annotations.
 */
data class CheckMailResult(
    val catch_all: Boolean,
    val did_you_mean: String,
    val disposable: Boolean,
    val domain: String,
    val email: String,
    val format_valid: Boolean,
    val free: Boolean,
    val mx_found: Boolean,
    val role: Boolean,
    val score: Double,
    val smtp_check: Boolean,
    val user: String
)
