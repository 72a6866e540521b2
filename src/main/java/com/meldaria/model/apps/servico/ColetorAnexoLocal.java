package com.meldaria.model.apps.servico;

import javax.ejb.EJBLocalObject;

/**
 * Interface local do ColetorAnexo EJB.
 */
public interface ColetorAnexoLocal extends EJBLocalObject
{
    /**
     * Método chamado pelo scheduler para verificar se a tarefa está configurada 
     * para ser executa.
     * @return Objeto que descreve a configuração do método agendado.
     * @throws java.lang.Exception
     */
    public String getScheduleConfig() throws java.lang.Exception;
    
    /**
     * Método disparado pelo scheduler quando configurar executá-lo.
     * @throws java.lang.Exception
     */
    public void onSchedule() throws java.lang.Exception;
}
