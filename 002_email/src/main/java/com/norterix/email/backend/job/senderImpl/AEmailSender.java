/*
 * Base for senders that deliver a notification either as an email through a JNDI mail session or
 * as an SMS over an SMPP connection. A subclass fills in the job ids, DAO, debug flag and optional
 * fixed sender or recipients through the setters. It then implements executeEmailOperation to
 * build the message and call sendNotification, which picks the channel. SMS host, port, user and
 * password are read from the email configuration table through the DAO set here, so setDao must
 * run before an SMS is sent. Failures during sending are logged and rethrown to the caller.
 */
package com.norterix.email.backend.job.senderImpl;

import com.norterix.email.backend.common.enums.EmailConfiguration;
import com.norterix.email.backend.common.enums.NotificationType;
import com.norterix.email.backend.dao.EmailConfigurationDAO;
import com.norterix.email.backend.sender.ApplicationLogger;
import com.norterix.email.backend.sender.EmailSender;
import com.norterix.email.common.bean.EmailConfigurationBean;
import com.norterix.email.common.interfaces.Confirmer;
import com.jaldefen.logger.ILogger;
import com.jaldefen.pm.dao.db.DAO;
import com.jaldefen.pm.entity.BeanList;
import com.jaldefen.pm.entity.Paging;
import com.jaldefen.toolkit.common.enums.IdeasEnvironments;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.jsmpp.InvalidResponseException;
import org.jsmpp.PDUException;
import org.jsmpp.bean.Alphabet;
import org.jsmpp.bean.BindType;
import org.jsmpp.bean.ESMClass;
import org.jsmpp.bean.GeneralDataCoding;
import org.jsmpp.bean.MessageClass;
import org.jsmpp.bean.NumberingPlanIndicator;
import org.jsmpp.bean.RegisteredDelivery;
import org.jsmpp.bean.SMSCDeliveryReceipt;
import org.jsmpp.bean.TypeOfNumber;
import org.jsmpp.extra.NegativeResponseException;
import org.jsmpp.extra.ResponseTimeoutException;
import org.jsmpp.session.BindParameter;
import org.jsmpp.session.SMPPSession;
import org.jsmpp.util.AbsoluteTimeFormatter;

public abstract class AEmailSender {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5725-T18\n(C)Copyright IBM Corp. 2014-2016.\n"
                                                + "US Government Users Restricted Rights - Use, duplication or\n"
                                                + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * JNDI mail session from the latest sendEmail call; every call replaces it.
     */
    private Session session;
    private boolean isDebug = false;
    /**
     * When non-empty, subclasses send to these addresses instead of the job's own recipients.
     */
    private List<String> fixTo = new ArrayList<String>();
    /**
     * When set, subclasses use it in place of the job's sender.
     */
    private String fixFrom;
    /**
     * Ids of the jobs a subclass is to process.
     */
    private List<Long> idJob = new ArrayList<Long>();
    private DAO dao;
    /**
     * Lookup environment; sendNotification adds the remote lookup type to this same object.
     */
    private Properties mailEnviroment = new Properties();

    protected final transient ILogger logger = ApplicationLogger.getLogger();

    public List<Long> getIdJob() {

        return idJob;
    }

    public void setIdJob(List<Long> idJob) {

        this.idJob = idJob;
    }

    public boolean isDebug() {

        return isDebug;
    }

    public void setDebug(boolean isDebug) {

        this.isDebug = isDebug;
    }

    public List<String> getFixTo() {

        return fixTo;
    }

    public void setFixTo(List<String> fixTo) {

        this.fixTo = fixTo;
    }

    public String getFixFrom() {

        return fixFrom;
    }

    public void setFixFrom(String fixFrom) {

        this.fixFrom = fixFrom;
    }

    public DAO getDao() {

        return dao;
    }

    public void setDao(DAO dao) {

        this.dao = dao;
    }

    public Properties getMailEnviroment() {

        return mailEnviroment;
    }

    public void setMailEnviroment(Properties mailEnviroment) {

        this.mailEnviroment = mailEnviroment;
    }

    /**
     * Implemented by subclasses to load their jobs and send through sendNotification.
     */
    public abstract void executeEmailOperation() throws Exception;

    /**
     * Sends a notification over the channel given by the notification type (SMS or EMAIL).
     * Other types are ignored.
     *
     * @param notificationType
     *            Channel used to deliver the notification.
     * @param from
     *            Address that the message will be sent from.
     * @param message
     *            Text of the message.
     * @param subject
     *            Subject of the email.
     * @param address
     *            Recipients.
     * @param cc
     *            CC recipients.
     * @param ccN
     *            BCC recipients.
     * @throws Exception
     *             If some issue occurs with the email server or SMS gateway.
     */
    protected void sendNotification(NotificationType notificationType, String from, String message, String subject, List<String> address, List<String> cc, List<String> ccN)
                    throws Exception {

        logger.info(">>>>>" + mailEnviroment + "<<<<<<");
        // Only a configured provider URL switches the lookup type to remote; the entry is written
        // into the shared properties object and stays there for later calls.
        if (mailEnviroment.getProperty("java.naming.provider.url") != null) {
            mailEnviroment.put(IdeasEnvironments.IDEAS_EJB_LOOKUP_TYPE.getName(), "remote");
        }

        // A null notificationType makes this switch throw NullPointerException; any type other
        // than SMS or EMAIL sends nothing and returns normally.
        switch (notificationType) {
            case SMS:
                sendSMS(from, message, subject, address, cc, ccN);
                break;
            case EMAIL:
                sendEmail(from, message, subject, address, cc, ccN);
                break;
            default:
                break;
        }
    }

    private void sendEmail(String from, String message, String subject, List<String> address, List<String> cc, List<String> ccN)
                    throws NamingException, Exception {

        Confirmer remote = null;

        // The mail session is looked up under the JNDI name RegistrationMail on every send.
        session = (Session) new InitialContext().lookup("RegistrationMail");

        Properties props = session.getProperties();
        // Connect and read timeouts of 60000 ms, one minute each, are set on the looked-up
        // session's properties before sending.
        props.put("mail.smtp.connectiontimeout", "60000");
        props.put("mail.smtp.timeout", "60000");

        EmailSender emailSender = new EmailSender();
        emailSender.setSession(session);
        remote = emailSender;

        try {
            remote.setSubject(subject);
            remote.setTextMessage(message);
            remote.sendMail(from, address, cc, ccN);
        } catch (Throwable e) {
            logger.error("Error during send mail " + address, e);
            throw new Exception(e);
        }
    }

    private void sendSMS(String from, String message, String subject, List<String> address, List<String> cc, List<String> ccN)
                    throws Exception {

        Alphabet alphabet = Alphabet.ALPHA_DEFAULT;
        String msgEnc = "UTF-8";

        EmailConfigurationDAO configDao = new EmailConfigurationDAO(this.logger);
        configDao.setDAO(dao);
        BeanList<EmailConfigurationBean> confs = new BeanList<EmailConfigurationBean>();
        try {
            // All configuration rows are read; only the four SMS settings are picked out below.
            confs = configDao.find(new EmailConfigurationBean(), new Paging());
        } catch (Exception e) {
            logger.error("Error during find email configuration", e);
            throw e;
        }

        String host = null;
        String username = null;
        String password = null;
        Integer port = null;
        for (EmailConfigurationBean emailConfigurationBean : confs) {
            String name = emailConfigurationBean.getName();
            String value = emailConfigurationBean.getValue();
            // An empty value counts as unset, the same as null.
            if (value != null) {
                if (value.equalsIgnoreCase(""))
                    value = null;
            }
            // valueOf throws IllegalArgumentException for a row whose name is not an
            // EmailConfiguration constant, which ends the send; constants other than the four SMS
            // ones pass through the switch with no effect.
            EmailConfiguration emailConfiguration = EmailConfiguration.valueOf(name);
            switch (emailConfiguration) {
                case SMS_USERNAME:
                    username = value;
                    break;
                case SMS_PASSWORD:
                    password = value;
                    break;
                case SMS_URL:
                    host = value;
                    break;
                case SMS_PORT:
                    if (value != null) {
                        // Only digit strings, optionally signed, are parsed: "2775" gives port
                        // 2775, while "27a5" leaves port null; a digit string beyond int range
                        // makes Integer.valueOf throw NumberFormatException.
                        if (value.matches("-?\\d+")) {
                            port = Integer.valueOf(value);
                        }
                    }
                    break;
            }
        }

        // When the UCS2 environment flag is "true", messages use the UCS2 alphabet and the
        // encoding named in the environment; otherwise they use the default alphabet with UTF-8
        // bytes.
        if (IdeasEnvironments.IDEAS_SMPP_USE_UCS2.getValue().equalsIgnoreCase("true")) {
            alphabet = Alphabet.ALPHA_UCS2;
            msgEnc = IdeasEnvironments.IDEAS_SMPP_UCS2_ENC.getValue();
        }
        SMPPSession session = new SMPPSession();
        try {
            // Binds as a transceiver with the configured credentials; the port is unboxed here, so
            // a missing or non-numeric SMS_PORT ends in NullPointerException.
            session.connectAndBind(host, port, new BindParameter(BindType.BIND_TRX, username, password, "cp", TypeOfNumber.UNKNOWN, NumberingPlanIndicator.UNKNOWN, null));
        } catch (IOException e) {
            logger.error("Failed connect and bind to host", e);
            throw e;
        }

        AbsoluteTimeFormatter formatter = new AbsoluteTimeFormatter();
        try {
            // Sends one message per entry in address, each with the current time as its schedule
            // time; subject, cc and ccN play no part in the SMS.
            for (String toNumber : address) {
                String messageId = session.submitShortMessage("CMT", TypeOfNumber.INTERNATIONAL, NumberingPlanIndicator.UNKNOWN, "IGIService", TypeOfNumber.INTERNATIONAL,
                                NumberingPlanIndicator.UNKNOWN, toNumber, new ESMClass(), (byte) 0, (byte) 1, formatter.format(new Date()), null, new RegisteredDelivery(
                                                SMSCDeliveryReceipt.DEFAULT), (byte) 0, new GeneralDataCoding(alphabet, MessageClass.CLASS1, false), (byte) 0, message
                                .getBytes(Charset.forName(msgEnc)));

                logger.debug("Message submitted, message_id is " + messageId);
            }
        } catch (PDUException e) {
            // Each failure type is logged with its own text and rethrown unchanged, so callers see
            // the original exception.
            logger.error("Invalid PDU parameter", e);
            throw e;
        } catch (ResponseTimeoutException e) {
            logger.error("Response timeout", e);
            throw e;
        } catch (InvalidResponseException e) {
            logger.error("Receive invalid respose", e);
            throw e;
        } catch (NegativeResponseException e) {
            logger.error("Receive negative response", e);
            throw e;
        } catch (IOException e) {
            logger.error("IO error occur", e);
            throw e;
        } finally {
            // The SMPP session is unbound and closed whether or not every submission succeeded.
            session.unbindAndClose();
        }

    }

}
