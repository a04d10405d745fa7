package binding

/**
 * The state object that MultiRoleAdapter's ReportStore role (type 7) starts with. It carries no
 * values of its own: the role keeps only its identity beside the store.
 */
class StateHolder
