package com.dalmenex.virtual.api.model

/**
 * Listen Run ID Result Model
 *
 * Holds the run ID of a listen run.
 *
 * Properties:
 * - dag_run_id: The run ID.
 */
data class ListenRunIdResultModel(
    val dag_run_id: String?,
)
