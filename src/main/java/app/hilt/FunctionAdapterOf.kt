package app.hilt

import parking.data.mapping.MappingFunction

/** A FunctionAdapter over a MappingFunction (whose input is never null). */
fun FunctionAdapter(kind: Int, function: MappingFunction): FunctionAdapter =
    FunctionAdapter(kind) { function.invoke(it!!) }
