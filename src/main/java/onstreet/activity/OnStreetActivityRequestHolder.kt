package onstreet.activity

public class OnStreetActivityRequestHolder {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var onStreetActivityRequestEntity: OnStreetActivityRequestEntity
    var requests: ArrayList<*>? = null
}
