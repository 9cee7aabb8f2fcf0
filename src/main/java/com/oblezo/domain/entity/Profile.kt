/*
 * Holds user profile data with empty-string defaults and derives display values from it. Groups
 * and roles are private and are exposed only as a joined label, a count and the first role. login
 * falls back from email to phone, and loginName falls back further to the names.
 */
package com.oblezo.domain.entity

data class Profile(
    val firstName: String = "",
    val middleName: String = "",
    val lastName: String = "",
    val email: String = "",
    val phone: String = "",
    val position: String = "",
    val location: String = "",
    val department: String = "",
    val avatar: String = "https://cdn.example/static/img/users/default.jpg",
    private val isAdmin: Boolean = false,
    private val groups: List<String> = emptyList(),
    private val roles: List<String> = emptyList()
) {

    /**
     * An empty email becomes the literal text "null", and phone below works the same way.
     */
    val emailNullString: String
        get() = email.takeIf { it.isNotEmpty() } ?: NULL_VALUE_STRING

    val phoneNullString: String
        get() = phone.takeIf { it.isNotEmpty() } ?: NULL_VALUE_STRING

    /**
     * Joins the groups with "+" and adds no trailing separator: ["a","b","c"] gives "a+b+c", and
     * an empty list gives "".
     */
    val statsGroupLabel: String
        get() = groups.foldIndexed(StringBuilder()) { idx, sb, g ->
            sb.append(g).append(if (groups.size - idx == 1) "" else "+")
        }.toString()

    val login: String?
        get() = email.takeIf { it.isNotEmpty() } ?: phone.takeIf { it.isNotEmpty() }

    /**
     * When both email and phone are empty, this joins the non-empty first and last names. If those
     * are empty too, the result is "", not null.
     */
    val loginName: String?
        get() = login ?: arrayOf(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" ")

    val role: String?
        get() = roles.firstOrNull()

    val groupsCount: Int
        get() = groups.size

    companion object {
        private const val NULL_VALUE_STRING = "null"
    }
}
