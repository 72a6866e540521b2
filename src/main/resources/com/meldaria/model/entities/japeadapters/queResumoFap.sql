-- Resumo do pedido dentro do FAP (PedidoAdapter.getResumoEtapaFap).
-- Coluna 1: quantidade negociada no pedido dos produtos do FAP (o chamador multiplica por 60).
-- Coluna 2: minutos executados nas OS do FAP nesses produtos, sem cobrança e sem retrabalho.
SELECT
    (SELECT SUM(ITE.QTDNEG)
       FROM TGFITE ITE, TCSFPR FPR
      WHERE ITE.NUNOTA = :NUNOTA
        AND FPR.NUFAP = :NUFAP
        AND FPR.CODPROD = ITE.CODPROD) AS TOTALNEGOCIADO,
    (SELECT SUM(OSI.TEMPGASTO)
       FROM TCSITE OSI, TCSOSE OSE, TCSFPR FPR
      WHERE OSI.NUMOS = OSE.NUMOS
        AND OSE.NUFAP = :NUFAP
        AND FPR.NUFAP = OSE.NUFAP
        AND FPR.CODPROD = OSI.CODSERV
        AND OSI.COBRAR = 'N'
        AND OSI.RETRABALHO = 'N') AS TOTALEXECUTADO
