// Stands in for the payment API server (a server that can't be had here): keeps orders in memory and answers the endpoints PayApi calls.
package payserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * A merchant's orders by payment URL; an order the server is first asked about is made then. The
 * payment page (the browser) moves an order's status (PENDING, SUCCESS, ERROR, CANCELLED); the app
 * asks for a redirect id and polls the status.
 */
class PaymentServer {
    class Order(val paymentUrl: String, val orderId: String, val merchantId: String, @Volatile var status: String = "PENDING")

    val orders = ConcurrentHashMap<String, Order>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The base URL PayApi is pointed at (its setting). */
    val url: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    fun order(paymentUrl: String): Order = orders.computeIfAbsent(paymentUrl) { Order(it, "order-" + (orders.size + 1), "") }

    fun start(): PaymentServer {
        server.createContext("/pay/v1/public/redirections/android") { answer(it, 200, JSONObject().put("allowed_apps", JSONArray()).put("host_apps", JSONArray()).put("web_view_fallback", true)) }
        server.createContext("/api/v1/orders/by-payment-url/redirect") { ex ->
            val url = paymentUrl(ex)
            if (url == null) answer(ex, 400, null) else answer(ex, 200, JSONObject().put("redirect_id", order(url).orderId + "-" + UUID.randomUUID()))
        }
        server.createContext("/api/v1/orders/meta/by-payment-url") { ex ->
            val order = paymentUrl(ex)?.let { order(it) }
            if (order == null) answer(ex, 400, null) else answer(
                ex, 200, JSONObject().put("order_token", order.orderId).put("merchant_id", order.merchantId)
                    .put("full_payment_url", order.paymentUrl).put("simplified_status", order.status).put("simplified_current_status", order.status),
            )
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    // payment_url from the query, or from a JSON body.
    private fun paymentUrl(ex: HttpExchange): String? {
        ex.requestURI.rawQuery?.split('&')?.forEach {
            val pair = it.split('=', limit = 2)
            if (pair[0] == "payment_url" && pair.size == 2) return URLDecoder.decode(pair[1], "UTF-8")
        }
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        return if (body.isBlank()) null else JSONObject(body).optString("payment_url", null)
    }

    private fun answer(ex: HttpExchange, code: Int, json: JSONObject?) {
        val bytes = (json?.toString() ?: "").toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
