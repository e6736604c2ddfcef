/*
 * Answers multicast DNS questions for registered services over one MdnsSocket. A successful open
 * starts a coroutine that collects incoming messages and matches each question's labels against
 * the services added with addService. For each match it builds PTR, SRV, TXT and A records, then
 * sends the reply either back to the sender or through broadcastMessage. close cancels that
 * coroutine, which in turn closes the socket, while registered services stay in the map across
 * close and open.
 */
package vet.inpulse.libcomm.core.mdns

import java.net.SocketAddress
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import vet.inpulse.libcomm.core.log.libcommLogModule

class MdnsServer(private val socketDispatcher: CoroutineDispatcher = Dispatchers.IO) {
  private val logger = libcommLogModule.getLogger(MdnsServer::class)
  /**
   * Set by a successful open and cleared only by close; while it is set, open refuses to start
   * again.
   */
  private var job: Job? = null
  /**
   * Source of handle ids; it only increases, so ids of removed handles are not handed out again.
   */
  private var nextId = 0

  /**
   * Registered services keyed by handle; the receive loop reads this on every message, so changes
   * apply to the next question without reopening.
   */
  internal val svcs = mutableMapOf<ServerHandle, MdnsService>()

  /**
   * Local address of the open socket; null before open succeeds and after close.
   */
  private var socketAddress: SocketAddress? = null

  fun getSocketAddress(): SocketAddress? {
    return socketAddress
  }

  private fun handleQuestions(
    scope: CoroutineScope,
    socket: MdnsSocket
  ): Job {
    return scope.launch {
      try {
        socket.receiveMessage().collect { message ->
          // Drop any messages that do not have any questions.
          if (message.message.questions.isEmpty()) {
            return@collect
          }

          // Pairs each matching service with the question it matched. Label order and repeats are
          // not checked, so labels _http, _tcp, local match a service listing those three labels,
          // but a question that also carries dev does not.
          val matchedServices =
            message.message.questions.flatMap { question ->
              svcs
                .filterValues {
                  // Look up all services that match all labels in the question.
                  it.service.containsAll(question.labels)
                }
                .map { (_, service) ->
                  service to question
                }
            }
          if (matchedServices.isEmpty()) {
            // Drop any questions that do not match any services.
            return@collect
          }

          val answers = generateAnswers(matchedServices)
          if (answers.isEmpty()) {
            // Drop any questions that do not result in any answers.
            return@collect
          }

          // The reply reuses the query id, is marked authoritative and carries only answers, with
          // the question section left empty.
          val responseMessage =
            DnsMessage(
              id = message.message.id,
              response = true,
              opcode = DnsOpcode.QUERY,
              authoritative = true,
              truncated = false,
              recursionDesired = false,
              recursionAvailable = false,
              responseCode = DnsResponseCode.NO_ERROR,
              questions = emptyList(),
              answers = answers,
              authorities = emptyList(),
              additionalRecords = emptyList()
            )

          // If even one question asks for a unicast reply, the whole response goes only to the
          // sender.
          if (message.message.questions.any { it.unicast }) {
            socket.sendMessageTo(responseMessage, message.from)
          } else {
            socket.broadcastMessage(responseMessage)
          }
        }
      } finally {
        // Close the socket once receiving stops.
        socket.close()
      }
    }
  }

  /**
   * Returns false without doing anything when already opened, and otherwise the result of opening
   * a fresh socket; on failure job stays null, so open can be tried again.
   */
  fun open(scope: CoroutineScope): Boolean {
    // Only one server at a time.
    if (job != null) {
      return false
    }

    logger.d { "opening mdns server" }
    val socket =
      MdnsSocket(
        dispatcher = socketDispatcher
      )
    val result = socket.open()
    if (result) {
      socketAddress = socket.localSocketAddress()
      // The loop is launched in the caller's scope, so cancelling that scope also ends it and
      // closes the socket.
      job = handleQuestions(scope, socket)
    }
    return result
  }

  private fun buildFullDomainName(mdnsService: MdnsService): String {
    // Hostname dev with labels _http, _tcp, local gives dev._http._tcp.local.
    return buildString {
      append(mdnsService.hostname)
      mdnsService.service.forEach { s ->
        append(".")
        append(s)
      }
    }
  }

  private fun generateARecords(mdnsService: MdnsService) =
    mdnsService.ipv4Addresses.map { address ->
      ARecord(
        name = "${mdnsService.hostname}.local",
        recordClass = DnsClass.IN,
        ttl = 60,
        address = address
      )
    }

  /**
   * The first matching branch wins. Class ANY or type ALL yields PTR, SRV, TXT and every A record,
   * while an IN question for one type yields just that type. Any other type or class, such as
   * AAAA, adds nothing, which lets handleQuestions drop the message when no answers remain.
   */
  internal fun generateAnswers(matchedServices: List<Pair<MdnsService, DnsQuestion>>) =
    buildList<DnsRecord> {
      matchedServices.forEach { (service, question) ->
        when {
          question.qClass == DnsClass.ANY || question.qType == DnsRecordType.ALL -> {
            add(
              generatePtrRecord(
                mdnsService = service
              )
            )
            add(
              generateSrvRecord(
                mdnsService = service
              )
            )
            add(
              generateTxtRecord(
                mdnsService = service
              )
            )
            addAll(generateARecords(mdnsService = service))
          }

          question.qType == DnsRecordType.SRV && question.qClass == DnsClass.IN -> {
            add(
              generateSrvRecord(
                mdnsService = service
              )
            )
          }

          question.qType == DnsRecordType.TXT && question.qClass == DnsClass.IN -> {
            add(
              generateTxtRecord(
                mdnsService = service
              )
            )
          }

          question.qType == DnsRecordType.PTR && question.qClass == DnsClass.IN -> {
            add(
              generatePtrRecord(
                mdnsService = service
              )
            )
          }

          question.qType == DnsRecordType.A && question.qClass == DnsClass.IN -> {
            addAll(generateARecords(mdnsService = service))
          }
        }
      }
    }

  /**
   * Maps the type name to this instance, e.g. _http._tcp.local points to dev._http._tcp.local.
   */
  private fun generatePtrRecord(
    mdnsService: MdnsService
  ) = PtrRecord(
    name =
      mdnsService.service.joinToString("."),
    recordClass = DnsClass.IN,
    ttl = 60,
    ptrDomainName =
      buildFullDomainName(
        mdnsService = mdnsService
      )
  )

  /**
   * The target matches the A records' name. toShort keeps the low 16 bits, so port 50000 becomes
   * -15536 as a Short.
   */
  private fun generateSrvRecord(mdnsService: MdnsService) =
    SrvRecord(
      name =
        buildFullDomainName(
          mdnsService = mdnsService
        ),
      recordClass = DnsClass.IN,
      ttl = 60,
      priority = 1,
      weight = 1,
      port = mdnsService.port.toShort(),
      target = "${mdnsService.hostname}.local"
    )

  /**
   * Entries path to /api and secure to null give path=/api and the bare key secure.
   */
  private fun generateTxtRecord(mdnsService: MdnsService): TxtRecord {
    return TxtRecord(
      name =
        buildFullDomainName(
          mdnsService = mdnsService
        ),
      recordClass = DnsClass.IN,
      ttl = 60,
      txtData =
        mdnsService.txt.map { (key, value) ->
          buildString {
            append(key)
            if (value != null) {
              append("=")
              append(value)
            }
          }
        }
    )
  }

  fun addService(record: MdnsService): ServerHandle {
    // Post-increment, so the first handle gets id 0.
    val handle = ServerHandle(nextId++)
    svcs[handle] = record
    return handle
  }

  /**
   * Cancelling the job ends the collect, and its finally block closes the socket.
   */
  fun close() {
    socketAddress = null
    job?.cancel()
    job = null
  }

  fun removeService(handle: ServerHandle) {
    // Removing an unknown or already removed handle changes nothing.
    svcs.remove(handle)
  }
}
