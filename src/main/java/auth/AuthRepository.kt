/*
 * Wraps the login, account, video-list and feedback calls of two remote services behind suspend
 * functions. Most methods turn their arguments into a small map, which the shared Moshi instance
 * serializes into an application/json request body for loginService. videoList instead sends a
 * plain string map to videoService. The services and Moshi are created lazily on first use and
 * then reused by every later call, and each call's result is passed through getOrThrow before it
 * is returned.
 */
package auth

import app.net.VideoServiceHolder
import com.dalmenex.virtual.api.LoginService
import com.dalmenex.virtual.api.VideoService
import com.dalmenex.virtual.net.Requester
import com.dalmenex.virtual.net.getOrThrow
import com.squareup.moshi.Moshi
import okhttp3.MediaType
import okhttp3.RequestBody

class AuthRepository {

    /**
     * Nothing is created until the first videoList call reads value, and that one instance is
     * reused by every later call.
     */
    private val videoService = lazy(VideoServiceHolder.INSTANCE)

    // The cast makes Kotlin read Requester.Companion as Java's static field, not as the nested class.
    private val loginService = lazy { (Requester.Companion as Requester.Companion).loginService() }

    /**
     * A single Moshi instance is built on the first request and shared by every JSON-building
     * method here.
     */
    private val moshi = lazy { Moshi.Builder().build() }

    /**
     * The JSON object's keys come from the put order below, so the body reads like
     * {"username":"a","password":"b"}.
     */
    suspend fun login(username: String, passwd: String) = loginService.value.login(
        RequestBody.create(
            MediaType.parse("application/json"),
            moshi.value.adapter(Map::class.java).toJson(
                buildMap {
                    put("username", username)
                    put("password", passwd)
                }
            )
        )
    ).getOrThrow()

    /**
     * Sends the business id, phone number and verification code together, with the snake_case keys
     * this endpoint expects.
     */
    suspend fun loginSMS(bizId: String, phoneNum: String, verifyNum: String) =
        loginService.value.loginSMS(
            RequestBody.create(
                MediaType.parse("application/json"),
                moshi.value.adapter(Map::class.java).toJson(
                    buildMap {
                        put("biz_id", bizId)
                        put("phone_num", phoneNum)
                        put("verify_num", verifyNum)
                    }
                )
            )
        ).getOrThrow()

    /**
     * logout and checkAppVersion take no arguments, so they send no request body.
     */
    suspend fun logout() = loginService.value.logout().getOrThrow()

    suspend fun checkAppVersion() = loginService.value.checkAppVersion().getOrThrow()

    suspend fun sendSMS(phoneNum: String, regVerify: String?) =
        loginService.value.sendSMS(
            RequestBody.create(
                MediaType.parse("application/json"),
                moshi.value.adapter(Map::class.java).toJson(
                    buildMap {
                        put("phone_num", phoneNum)
                        // When regVerify is null the key is left out entirely rather than written
                        // as JSON null, so the body is just {"phone_num":"123"}.
                        if (null != regVerify) {
                            put("reg_verify", regVerify)
                        }
                    }
                )
            )
        ).getOrThrow()

    suspend fun regUser(bizId: String, phoneNum: String, verifyNum: String, password: String) =
        loginService.value.regUser(
            RequestBody.create(
                MediaType.parse("application/json"),
                moshi.value.adapter(Map::class.java).toJson(
                    buildMap {
                        put("biz_id", bizId)
                        put("phone_num", phoneNum)
                        put("verify_num", verifyNum)
                        // This endpoint takes the password under the key passwd, not password as
                        // in login.
                        put("passwd", password)
                    }
                )
            )
        ).getOrThrow()

    suspend fun modifyPwd(
        bizId: String,
        phoneNum: String,
        verifyNum: String,
        newPassword: String,
    ) = loginService.value.modifyPwd(
        RequestBody.create(
            MediaType.parse("application/json"),
            moshi.value.adapter(Map::class.java).toJson(
                buildMap {
                    put("biz_id", bizId)
                    put("phone_num", phoneNum)
                    put("verify_num", verifyNum)
                    put("newpasswd", newPassword)
                    // The same value is sent in both fields, so the two always match.
                    put("confirmpasswd", newPassword)
                }
            )
        )
    ).getOrThrow()

    suspend fun videoList(
        page: Int,
        limit: Int,
        keyword: String,
        status: String,
        orderBy: String,
    ) = videoService.value.videoList(
        buildMap {
            // videoList sends a string map, not a JSON body, so the numbers are converted to text,
            // such as page 20 becoming "20".
            put("value", keyword)
            put("page_size", page.toString())
            put("limit", limit.toString())
            put("status", status)
            put("order_by", orderBy)
        }
    ).getOrThrow()

    suspend fun feedback(problemDescribe: String, problemContact: String, imageList: List<*>) =
        loginService.value.feedback(
            RequestBody.create(
                MediaType.parse("application/json"),
                moshi.value.adapter(Map::class.java).toJson(
                    buildMap<String, Any?> {
                        put("problem_describe", problemDescribe)
                        put("problem_contact", problemContact)
                        put("problem_img_list", imageList)
                    }
                )
            )
        ).getOrThrow()
}
