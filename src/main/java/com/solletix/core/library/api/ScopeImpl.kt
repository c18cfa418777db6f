/*
 * Builds JSON bodies with Gson, sends them over HttpURLConnection to the shop server and parses
 * the answers into models. Each public call goes through request, which picks the server address,
 * writes any body and returns status and text; only createAccount reads a 422 answer, turning it
 * into CreateAccountException.
 */
package com.solletix.core.library.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.solletix.core.jsonmodels.Create_account_error
import com.solletix.core.models.accounts.Account
import com.solletix.core.models.accounts.CreateAccount
import com.solletix.core.models.settings.Configuration
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import javax.inject.Inject

/**
 * The shop server's API, JSON over HTTP. The server's address is baseUrl, or else the setting
 * (system property) [SERVER_URL].
 */
class ScopeImpl @Inject @JvmOverloads constructor(private val baseUrl: String? = null) {

    private val gson = Gson()

    /**
     * @throws CreateAccountException when the shop refuses the account
     */
    fun createAccount(account: CreateAccount): Account {
        // Form names become the server's keys (email is sent as handle), the reverse of
        // Form.KEYS.parseServerFields; with Gson's default settings a null orderId leaves order_id
        // out.
        val body = mapOf(
            "firstname" to account.firstName,
            "lastname" to account.lastName,
            "handle" to account.email,
            "password" to account.password,
            "order_id" to account.checkoutPrefill?.orderId
        )
        val (code, answer) = request("POST", "accounts", gson.toJson(body))
        if (code == 422) throw CreateAccountException(gson.fromJson(answer, Create_account_error::class.java))
        return gson.fromJson(answer, Account::class.java)
    }

    fun getConfiguration(): Configuration = gson.fromJson(request("GET", "configuration").second, Configuration::class.java)

    fun getSocialLoginUrl(provider: String, ssoType: Configuration.SsoType): String {
        val path = "sso/${URLEncoder.encode(provider, "UTF-8")}/login-url?type=${ssoType.key}"
        return gson.fromJson(request("GET", path).second, JsonObject::class.java)["url"].asString
    }

    /**
     * The answer's status and body; a refusal other than 422 (unprocessable) is an IOException.
     */
    private fun request(method: String, path: String, body: String? = null): Pair<Int, String> {
        // baseUrl wins over the system property; with neither, the call fails with an IOException
        // before any connection opens.
        val url = baseUrl ?: System.getProperty(SERVER_URL) ?: throw IOException("No shop server set in $SERVER_URL")
        // Trailing slashes are trimmed, so a base ending in /api/ plus accounts gives
        // /api/accounts.
        val connection = URL("${url.trimEnd('/')}/$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = connection.responseCode
        // E.g. 404 throws here, 422 goes on with its error body, and 200 reads the normal stream.
        if (code >= 400 && code != 422) throw IOException("$method $path: HTTP $code")
        // HttpURLConnection's inputStream throws for codes of 400 and up, so a 422 body is read
        // from errorStream.
        val stream = if (code >= 400) connection.errorStream else connection.inputStream
        return code to stream.bufferedReader().use { it.readText() }
    }

    class CreateAccountException(val error: Create_account_error?) : Exception("The shop refused to create the account")

    companion object {
        const val SERVER_URL = "shop.server.url"
    }
}
